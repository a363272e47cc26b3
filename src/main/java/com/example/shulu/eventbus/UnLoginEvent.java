/*
 * Event payload with one boolean flag; the constructor's argument always overwrites the false
 * initializer.
 */
package com.example.shulu.eventbus;

public class UnLoginEvent {
    private boolean isUnLogin = false;

    public UnLoginEvent(boolean isUnLogin) {
        this.isUnLogin = isUnLogin;
    }

    public boolean isUnLogin() {
        return isUnLogin;
    }
}
