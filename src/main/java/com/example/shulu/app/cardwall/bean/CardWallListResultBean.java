/*
 * Holds one page of wall search results with its paging counters. Unlike the event and people
 * result beans, it has no lastPage field, so callers must decide on their own whether more pages
 * remain.
 */
package com.example.shulu.app.cardwall.bean;

import java.util.List;

/**
 * 描述：根据条件搜索卡墙列表的接口返回数据
 */
public class CardWallListResultBean {

    private List<CardWallsBean> result;
    private int currentPage;
    private int pageSize;
    /**
     * Example: a totalCount of 45 with a pageSize of 20 gives three pages; this bean does no such
     * arithmetic itself.
     */
    private int totalCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<CardWallsBean> getResult() {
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

    public void setResult(List<CardWallsBean> result) {
        this.result = result;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
