// Stand-in for the AMap bus line (com.amap.api.services.busline.BusLineItem).
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalSearchData;

import java.util.ArrayList;
import java.util.List;

/**
 * Built from one direction of a locally stored line rather than from the SDK's server reply, so
 * only these five strings and the stops with their points are known.
 */
public class BusLineItem {
    private final String busLineId, busLineName, busLineType, cityCode, originatingStation;
    private List<BusStationItem> busStations = new ArrayList<>();
    private List<LatLonPoint> directionsCoordinates = new ArrayList<>();

    /** The stretch of a line direction from stop index from to stop index to (inclusive). */
    protected BusLineItem(LocalSearchData.Line line, int from, int to) {
        busLineId = line.id;
        busLineName = line.name;
        busLineType = line.type;
        cityCode = line.cityCode;
        originatingStation = line.stops.get(0).name;
        for (LocalSearchData.Place stop : line.stops.subList(from, to + 1)) {
            busStations.add(new BusStationItem(stop));
            directionsCoordinates.add(new LatLonPoint(stop.lat, stop.lon));
        }
    }

    public String getBusLineId() {
        return busLineId;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public String getBusLineType() {
        return busLineType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getOriginatingStation() {
        return originatingStation;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }

    public void setBusStations(List<BusStationItem> busStations) {
        this.busStations = busStations;
    }

    public List<LatLonPoint> getDirectionsCoordinates() {
        return directionsCoordinates;
    }

    public void setDirectionsCoordinates(List<LatLonPoint> directionsCoordinates) {
        this.directionsCoordinates = directionsCoordinates;
    }
}
