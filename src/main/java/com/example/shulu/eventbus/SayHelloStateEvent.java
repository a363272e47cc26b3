package com.example.shulu.eventbus;

/**
 * The greeting from uid was answered: status 1 accepted, 2 refused.
 */
public class SayHelloStateEvent {
    private long uid;
    private int status;

    public SayHelloStateEvent(long uid, int status) {
        this.uid = uid;
        this.status = status;
    }

    public long getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }
}
