// Stand-in for the AMap bus-line query (com.amap.api.services.busline.BusLineQuery).
package com.amap.api.services.busline;

public class BusLineQuery {
    public enum SearchType { BY_LINE_ID, BY_LINE_NAME }

    private final String queryString;
    final SearchType type;
    final String city;

    public BusLineQuery(String queryString, SearchType type, String city) {
        this.queryString = queryString;
        this.type = type;
        this.city = city;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setExtensions(String extensions) {
        // Lines always carry their stations and coordinates.
    }
}
