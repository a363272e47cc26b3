/*
 * Carries a nearby-people result: a NearPeopleBean list plus a separate sumCount, which nothing
 * here ties to the list's size; the two start as null and 0.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class NearPeopleResultBean {

    private int sumCount;
    private List<NearPeopleBean> dataList;

    public List<NearPeopleBean> getDataList() {
        return dataList;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setDataList(List<NearPeopleBean> dataList) {
        this.dataList = dataList;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }
}
