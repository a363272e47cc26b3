/*
 * Event payload that holds a single int tag given at construction.
 */
package com.example.shulu.eventbus;

public class AppointmentPublishEvent {
    private int tag;

    public AppointmentPublishEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
