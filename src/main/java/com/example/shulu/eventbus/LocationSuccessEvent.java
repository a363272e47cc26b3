/*
 * Event payload wrapping one AMapLocation from the AMap location library. It is passed in at
 * construction and returned unchanged by the getter.
 */
package com.example.shulu.eventbus;

import com.amap.api.location.AMapLocation;

public class LocationSuccessEvent {
    private AMapLocation aMapLocation;

    public LocationSuccessEvent(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    public AMapLocation getAMapLocation() {
        return aMapLocation;
    }

}
