// Stand-in for the AMap bus station (com.amap.api.services.busline.BusStationItem).
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalSearchData;

/**
 * Filled from a local stop; unlike the SDK's, it lists no lines.
 */
public class BusStationItem {
    private final String busStationId, busStationName, cityCode;
    private final LatLonPoint latLonPoint;

    BusStationItem(LocalSearchData.Place stop) {
        busStationId = stop.id;
        busStationName = stop.name;
        cityCode = stop.cityCode;
        latLonPoint = new LatLonPoint(stop.lat, stop.lon);
    }

    public String getBusStationId() {
        return busStationId;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
