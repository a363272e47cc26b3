/*
 * Wraps a single WallDynamicDetailBean under "dynamic", returned as set, possibly null.
 */
package com.example.shulu.app.cardwall.bean;

public class ResultWallDynamicDetailBean {

    private WallDynamicDetailBean dynamic;

    public WallDynamicDetailBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(WallDynamicDetailBean dynamic) {
        this.dynamic = dynamic;
    }
}
