package com.example.shulu.app.cardwall.bean;

/**
 * Reply of walls/activity/business/work/status: 0 not applied, 1 pending, otherwise approved.
 */
public class CardWallCreateStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
