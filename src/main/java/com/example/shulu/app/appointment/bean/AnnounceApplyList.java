/*
 * Holds one page of AppointmentApplyBean results with its paging counters (current page, page
 * size, total count), filled through plain setters and read through getters.
 */
package com.example.shulu.app.appointment.bean;

import java.util.List;

public class AnnounceApplyList {

    private int currentPage;
    private int pageSize;
    /**
     * May be null when nothing set it; callers need to check before iterating.
     */
    private List<AppointmentApplyBean> result;
    private int totalCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<AppointmentApplyBean> getResult() {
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

    public void setResult(List<AppointmentApplyBean> result) {
        this.result = result;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
