/*
 * Same shape as AnnounceList: a page of AppointmentBean results plus current page, page size and
 * total count, as plain getters and setters.
 */
package com.example.shulu.app.appointment.bean;

import java.util.List;

/**
 * 我申请的约点
 */
public class ApplyAnnounceList {

    private int currentPage;
    private int pageSize;
    /**
     * Null until set; iterating it needs a null check first.
     */
    private List<AppointmentBean> result;
    private int totalCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<AppointmentBean> getResult() {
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

    public void setResult(List<AppointmentBean> result) {
        this.result = result;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
