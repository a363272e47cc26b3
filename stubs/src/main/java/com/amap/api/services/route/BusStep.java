// Stand-in for the AMap bus-route step (com.amap.api.services.route.BusStep): a walk, then a ride if any.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusStep {
    private final List<RouteBusLineItem> busLines = new ArrayList<>();

    BusStep(RouteBusLineItem ride) {
        if (ride != null) {
            busLines.add(ride);
        }
    }

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }
}
