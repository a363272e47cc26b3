/*
 * Holds one page of GroupMessageBean results together with current page, page size and total
 * count, as plain getter and setter pairs.
 */
package com.example.shulu.app.appointment.bean;

import java.util.List;

public class GroupMessageList {

    private int currentPage;
    private int pageSize;
    /**
     * Null until set; check for null before reading items.
     */
    private List<GroupMessageBean> result;
    private int totalCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<GroupMessageBean> getResult() {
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

    public void setResult(List<GroupMessageBean> result) {
        this.result = result;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
