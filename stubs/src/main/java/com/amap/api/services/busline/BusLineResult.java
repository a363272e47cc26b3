// Stand-in for the AMap bus-line search result (com.amap.api.services.busline.BusLineResult).
package com.amap.api.services.busline;

import java.util.List;

/**
 * Lacks the SDK result's page count and suggestions.
 */
public class BusLineResult {
    private final BusLineQuery query;
    private final List<BusLineItem> busLines;

    BusLineResult(BusLineQuery query, List<BusLineItem> busLines) {
        this.query = query;
        this.busLines = busLines;
    }

    public BusLineQuery getQuery() {
        return query;
    }

    public List<BusLineItem> getBusLines() {
        return busLines;
    }
}
