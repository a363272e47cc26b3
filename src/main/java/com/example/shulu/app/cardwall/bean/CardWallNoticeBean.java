/*
 * Wraps a list of walls; the list is stored and returned by reference, possibly null.
 */
package com.example.shulu.app.cardwall.bean;

import java.util.List;

public class CardWallNoticeBean {

    private List<CardWallsBean> walls;

    public List<CardWallsBean> getWalls() {
        return walls;
    }

    public void setWalls(List<CardWallsBean> walls) {
        this.walls = walls;
    }
}
