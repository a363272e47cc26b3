/*
 * Holds one page of SystemNotificationBean records with its paging numbers. The counts are stored
 * independently of result, so totalCount, pageSize and the list's actual size are never checked
 * against one another, and result is null until set.
 */
package com.example.shulu.app.im.bean;

import java.util.List;

public class SystemNotificationPageBean {

    private int currentPage;
    private int pageSize;
    private int totalCount;
    private List<SystemNotificationBean> result;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<SystemNotificationBean> getResult() {
        return result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResult(List<SystemNotificationBean> result) {
        this.result = result;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
