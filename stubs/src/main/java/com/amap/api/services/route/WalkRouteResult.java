// Stand-in for the AMap walk-route result (com.amap.api.services.route.WalkRouteResult); the app never asks for one.
package com.amap.api.services.route;

public class WalkRouteResult {
}
