/*
 * Wraps a list of walls under "walls"; the list is kept and returned by reference.
 */
package com.example.shulu.app.cardwall.bean;

import java.util.List;

public class CardWallResultBean {

    private List<CardWallsBean> walls;

    public List<CardWallsBean> getWalls() {
        return walls;
    }

    public void setWalls(List<CardWallsBean> walls) {
        this.walls = walls;
    }
}
