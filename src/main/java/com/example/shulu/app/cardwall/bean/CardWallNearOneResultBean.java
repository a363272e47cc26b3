/*
 * Wraps a single CardWallsBean under the key "walls", returned as set, possibly null.
 */
package com.example.shulu.app.cardwall.bean;

public class CardWallNearOneResultBean {

    private CardWallsBean walls;

    public CardWallsBean getWalls() {
        return walls;
    }

    public void setWalls(CardWallsBean walls) {
        this.walls = walls;
    }
}
