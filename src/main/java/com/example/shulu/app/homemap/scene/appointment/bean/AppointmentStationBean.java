package com.example.shulu.app.homemap.scene.appointment.bean;

/**
 * A station of the line shown on the meet-up map, sent with the map's corner query.
 */
public class AppointmentStationBean {
    private double latitude;
    private double longitude;
    private String stationName;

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

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
