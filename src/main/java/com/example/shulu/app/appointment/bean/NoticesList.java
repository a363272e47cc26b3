/*
 * Holds one page of notices: the current page number, the page size, the total count across all
 * pages, and the NoticesBean items of this page.
 */
package com.example.shulu.app.appointment.bean;

import java.util.List;

public class NoticesList {

    private int totalCount;
    private int pageSize;
    private int currentPage;
    /**
     * This stays null until it is set, so code that iterates it must handle null.
     */
    private List<NoticesBean> result;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<NoticesBean> getResult() {
        return result;
    }

    public void setResult(List<NoticesBean> result) {
        this.result = result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
