/*
 * Carries one page of event details plus paging counters. The list and the counters are
 * independent fields: nothing derives lastPage from totalCount, pageSize or currentPage, so each
 * reflects only what was set.
 */
package com.example.shulu.app.cardwall.bean;

import java.util.List;

public class CardWallEventResultBean {

    private List<CardWallEventDetailBean> result;
    private int currentPage;
    private int pageSize;
    private int totalCount;
    /**
     * Set directly, never computed: with totalCount 45, pageSize 20 and currentPage 3, this still
     * reports whatever value was assigned.
     */
    private boolean lastPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<CardWallEventDetailBean> getResult() {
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
     * Keeps the passed list reference itself, so later changes to that list show through
     * getResult().
     */
    public void setResult(List<CardWallEventDetailBean> result) {
        this.result = result;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
