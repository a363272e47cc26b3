/*
 * Groups a found-friend count with two separate lists of SayHelloBean entries. It only stores and
 * returns what is set, so both lists stay null until their setters run, and the count is not tied
 * to either list's size.
 */
package com.example.shulu.app.im.bean;

import java.util.List;

public class SayHelloResultBean {

    private int findFriendCount;

    private List<SayHelloBean> userListShowDTOList;

    private List<SayHelloBean> userRelationDTOList;

    public int getFindFriendCount() {
        return findFriendCount;
    }

    public List<SayHelloBean> getUserListShowDTOList() {
        return userListShowDTOList;
    }

    public List<SayHelloBean> getUserRelationDTOList() {
        return userRelationDTOList;
    }

    public void setFindFriendCount(int findFriendCount) {
        this.findFriendCount = findFriendCount;
    }

    public void setUserListShowDTOList(List<SayHelloBean> userListShowDTOList) {
        this.userListShowDTOList = userListShowDTOList;
    }

    public void setUserRelationDTOList(List<SayHelloBean> userRelationDTOList) {
        this.userRelationDTOList = userRelationDTOList;
    }
}
