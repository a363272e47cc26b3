/*
 * Wraps a list of SwipePeopleBean entries with totalCount and unreadCount ints. The counts are
 * stored apart from content and are not derived from it.
 */
package com.example.shulu.app.matching.bean;

import java.util.List;

public class SwipePeopleListResultBean {

    private int totalCount;
    private int unreadCount;
    /**
     * Null until set.
     */
    private List<SwipePeopleBean> content;

    public List<SwipePeopleBean> getContent() {
        return content;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setContent(List<SwipePeopleBean> content) {
        this.content = content;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }


}
