/*
 * Groups popular LineBean entries into two separate lists, bus and pathWay; each stays null until
 * its setter runs, so callers should check it before iterating.
 */
package com.example.shulu.app.line.bean;

import java.util.List;

public class HotLineListBean {

    private List<LineBean> bus;

    private List<LineBean> pathWay;

    public List<LineBean> getBus() {
        return bus;
    }

    public List<LineBean> getPathWay() {
        return pathWay;
    }

    public void setBus(List<LineBean> bus) {
        this.bus = bus;
    }

    public void setPathWay(List<LineBean> pathWay) {
        this.pathWay = pathWay;
    }
}
