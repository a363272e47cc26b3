// Stand-in for the AMap location SDK's point (com.amap.api.location.DPoint).
package com.amap.api.location;

/**
 * Only a no-argument constructor exists in this stub, unlike the AMap SDK's DPoint, which also
 * takes latitude and longitude.
 */
public class DPoint {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
