/*
 * Wrapper whose single field holds one page of wall dynamics, a WallDynamicList, as a response
 * carries it.
 */
package com.example.shulu.app.cardwall.bean;

public class ResultWallDynamicList {
    public WallDynamicList getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(WallDynamicList dynamicList) {
        this.dynamicList = dynamicList;
    }

    private WallDynamicList dynamicList;

}
