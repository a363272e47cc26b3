/*
 * Event payload carrying one String tag, set at construction and read-only afterwards.
 */
package com.example.shulu.eventbus;

public class LoginPageCloseEvent {
    private String tag;

    public LoginPageCloseEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
