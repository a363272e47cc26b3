// Stand-in for the AMap drive-route result (com.amap.api.services.route.DriveRouteResult); the app never asks for one.
package com.amap.api.services.route;

public class DriveRouteResult {
}
