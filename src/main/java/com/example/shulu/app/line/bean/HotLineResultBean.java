/*
 * Holds a single HotLineListBean of popular routes, which is where the bus and pathWay lists live.
 */
package com.example.shulu.app.line.bean;

/**
 * 热门线路
 *
 */
public class HotLineResultBean {

    private HotLineListBean commonRouteDTOS;


    public HotLineListBean getCommonRouteDTOS() {
        return commonRouteDTOS;
    }

    public void setCommonRouteDTOS(HotLineListBean commonRouteDTOS) {
        this.commonRouteDTOS = commonRouteDTOS;
    }
}
