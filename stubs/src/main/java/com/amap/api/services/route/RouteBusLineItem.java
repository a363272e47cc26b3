// Stand-in for the AMap bus-route ride (com.amap.api.services.route.RouteBusLineItem).
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalSearchData;

import java.util.ArrayList;
import java.util.List;

public class RouteBusLineItem extends BusLineItem {
    private final BusStationItem departure, arrival;
    private final List<BusStationItem> passStations;
    private final List<LatLonPoint> polyline;

    RouteBusLineItem(LocalSearchData.Line line, int from, int to) {
        super(line, from, to);
        List<BusStationItem> stations = getBusStations();
        departure = stations.get(0);
        arrival = stations.get(stations.size() - 1);
        passStations = new ArrayList<>(stations.subList(1, stations.size() - 1));
        polyline = new ArrayList<>(getDirectionsCoordinates());
    }

    public BusStationItem getDepartureBusStation() {
        return departure;
    }

    public BusStationItem getArrivalBusStation() {
        return arrival;
    }

    public List<BusStationItem> getPassStations() {
        return passStations;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
