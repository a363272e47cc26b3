// Stand-in for the AMap map SDK's utilities (com.amap.api.maps.AMapUtils).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LocalSearchData;

public class AMapUtils {

    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) LocalSearchData.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
