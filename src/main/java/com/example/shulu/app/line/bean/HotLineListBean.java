package com.example.shulu.app.line.bean;

import java.util.List;

/**
 * Bus lines and pathWay lines are kept in separate lists. Either can be null if never set.
 */
public class HotLineListBean {

    private List<HotLineBean> bus;

    private List<HotLineBean> pathWay;

    public List<HotLineBean> getBus() {
        return bus;
    }

    public List<HotLineBean> getPathWay() {
        return pathWay;
    }

    public void setBus(List<HotLineBean> bus) {
        this.bus = bus;
    }

    public void setPathWay(List<HotLineBean> pathWay) {
        this.pathWay = pathWay;
    }
}
