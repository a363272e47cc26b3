/*
 * Holds one page of people with paging counters. As in CardWallEventResultBean, lastPage is a
 * stored flag rather than something computed from the counts, and the result list is kept by
 * reference.
 */
package com.example.shulu.app.cardwall.bean;

import java.util.List;

public class CardWallPeopleResultBean {

    private List<CardWallPeopleBean> result;
    private int currentPage;
    private int pageSize;
    private int totalCount;
    /**
     * Independent of totalCount and currentPage; the bean never reconciles them.
     */
    private boolean lastPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<CardWallPeopleBean> getResult() {
        return result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * No copy is made; later changes to the caller's list are visible here.
     */
    public void setResult(List<CardWallPeopleBean> result) {
        this.result = result;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
