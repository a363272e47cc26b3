/*
 * Event payload carrying one device token String, set once by the constructor and read through a
 * getter.
 */
package com.example.shulu.eventbus;

public class PushDeviceTokenEvent {
    private String deviceToken;

    public PushDeviceTokenEvent(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
