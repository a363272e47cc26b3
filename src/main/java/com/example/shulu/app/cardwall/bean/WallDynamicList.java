/*
 * One page of wall dynamics plus its paging data: total count, current page, page size and
 * first/last flags. The page's WallDynamicDetailBean items are in result. ResultWallDynamicList
 * wraps it as the response body.
 */
package com.example.shulu.app.cardwall.bean;

import java.util.List;

public class WallDynamicList {

    private int totalCount;
    private int currentPage;
    private int pageSize;
    /**
     * Null until set. An empty page and a missing list are different cases for callers.
     */
    private List<WallDynamicDetailBean> result;
    /**
     * The first/last flags are stored as supplied and are not recomputed from currentPage,
     * pageSize and totalCount here.
     */
    private boolean lastPage;
    private boolean firstPage;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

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

    public List<WallDynamicDetailBean> getResult() {
        return result;
    }

    public void setResult(List<WallDynamicDetailBean> result) {
        this.result = result;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }
}
