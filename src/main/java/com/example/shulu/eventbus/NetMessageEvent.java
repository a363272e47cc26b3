/*
 * Event payload holding an int network state, read back through getNetMessageEvent.
 */
package com.example.shulu.eventbus;

public class NetMessageEvent {
    private int netStates;

    public NetMessageEvent(int netStates) {
        this.netStates = netStates;
    }

    public int getNetMessageEvent() {
        return netStates;
    }
}
