/*
 * Carries a friends response made of two FriendBean lists, userRelationDTOList and
 * userListShowDTOList, a findFriendCount integer and a list of TrainChatGroupBean. There are no
 * checks: lists stay null and the count stays 0 until set, and each getter returns the stored list
 * itself, so edits a caller makes to it change this object.
 */
package com.example.shulu.app.im.bean;

import com.example.shulu.app.matching.bean.TrainChatGroupBean;

import java.util.List;

/**
 * 好友返回
 */
public class FriendResultBean {
    //联系人列表
    private List<FriendBean> userRelationDTOList;
    private int findFriendCount;
    private List<FriendBean> userListShowDTOList;
    private List<TrainChatGroupBean> groupInfos;

    public int getFindFriendCount() {
        return findFriendCount;
    }

    public List<TrainChatGroupBean> getGroupInfos() {
        return groupInfos;
    }

    public List<FriendBean> getUserListShowDTOList() {
        return userListShowDTOList;
    }

    public List<FriendBean> getUserRelationDTOList() {
        return userRelationDTOList;
    }

    public void setFindFriendCount(int findFriendCount) {
        this.findFriendCount = findFriendCount;
    }

    public void setGroupInfos(List<TrainChatGroupBean> groupInfos) {
        this.groupInfos = groupInfos;
    }

    public void setUserListShowDTOList(List<FriendBean> userListShowDTOList) {
        this.userListShowDTOList = userListShowDTOList;
    }

    public void setUserRelationDTOList(List<FriendBean> userRelationDTOList) {
        this.userRelationDTOList = userRelationDTOList;
    }
}
