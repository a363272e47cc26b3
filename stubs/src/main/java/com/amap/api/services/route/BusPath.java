// Stand-in for the AMap bus-route plan (com.amap.api.services.route.BusPath).
package com.amap.api.services.route;

import java.util.List;

public class BusPath {
    private final List<BusStep> steps;

    BusPath(List<BusStep> steps) {
        this.steps = steps;
    }

    public List<BusStep> getSteps() {
        return steps;
    }
}
