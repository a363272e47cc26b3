/*
 * Groups a user's lines into two LineBean lists, one for bus and one for subway, each with a plain
 * getter and setter and no null handling.
 */
package com.example.shulu.app.me.bean;

import com.example.shulu.app.line.bean.LineBean;

import java.util.List;

/**
 * 我的页 - 我的线 返回实体类
 */
public class MyLineBean {

    //公交
    private List<LineBean> bus;
    //地铁
    private List<LineBean> subway;

    public List<LineBean> getBus() {
        return bus;
    }

    public List<LineBean> getSubWay() {
        return subway;
    }

    public void setBus(List<LineBean> bus) {
        this.bus = bus;
    }

    public void setSubWay(List<LineBean> subway) {
        this.subway = subway;
    }
}
