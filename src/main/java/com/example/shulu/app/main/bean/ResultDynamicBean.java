/*
 * Holds DynamicBean results in two separate lists, data and userDynamicDTOList, next to the
 * counters pageSize, publishNum and userDynamicCount. Accessors just store and return references,
 * so the lists are shared with whoever set them.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class ResultDynamicBean {

    private int pageSize;
    private int publishNum;
    private int userDynamicCount;
    /**
     * Independent of userDynamicDTOList; setting one never fills the other, and both stay null
     * until set.
     */
    private List<DynamicBean> data;
    private List<DynamicBean> userDynamicDTOList;

    public List<DynamicBean> getData() {
        return data;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPublishNum() {
        return publishNum;
    }

    public int getUserDynamicCount() {
        return userDynamicCount;
    }

    public List<DynamicBean> getUserDynamicDTOList() {
        return userDynamicDTOList;
    }

    public void setData(List<DynamicBean> data) {
        this.data = data;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPublishNum(int publishNum) {
        this.publishNum = publishNum;
    }

    public void setUserDynamicCount(int userDynamicCount) {
        this.userDynamicCount = userDynamicCount;
    }

    public void setUserDynamicDTOList(List<DynamicBean> userDynamicDTOList) {
        this.userDynamicDTOList = userDynamicDTOList;
    }
}
