/*
 * Event payload reporting a boolean success flag, set by the constructor and read through
 * isSuccess.
 */
package com.example.shulu.eventbus;

public class RefreshFinishEvent {
    private boolean isSuccess;

    public RefreshFinishEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
