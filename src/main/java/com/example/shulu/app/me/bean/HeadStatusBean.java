package com.example.shulu.app.me.bean;

/**
 * Whether the user's avatar passed review.
 */
public class HeadStatusBean {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
