/*
 * Wraps a list of ShunluBean entries with sumCount and pageSize; both counters are stored as
 * given, so nothing checks them against dataList's size or against each other.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class ShunluResultBean {
    private int sumCount;
    private int pageSize;
    private List<ShunluBean> dataList;

    public List<ShunluBean> getDataList() {
        return dataList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setDataList(List<ShunluBean> dataList) {
        this.dataList = dataList;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }
}
