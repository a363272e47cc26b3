/*
 * Top-level result that holds every LineRouteBean plan; planList is null until it is set.
 */
package com.example.shulu.app.line.bean;

import java.util.List;

/**
 * 线路结果集
 */
public class LineRouteResultBean {

    private List<LineRouteBean> planList; //返回的所有公交方案

    public List<LineRouteBean> getPlanList() {
        return planList;
    }

    public void setPlanList(List<LineRouteBean> planList) {
        this.planList = planList;
    }

}
