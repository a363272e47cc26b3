// Stand-in for the AMap ride-route result (com.amap.api.services.route.RideRouteResult); the app never asks for one.
package com.amap.api.services.route;

public class RideRouteResult {
}
