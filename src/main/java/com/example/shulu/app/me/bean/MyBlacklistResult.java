/*
 * Carries the blacklist as a list of MyBlacklistBean in userListShowDTOList, stored and returned
 * as given.
 */
package com.example.shulu.app.me.bean;

import java.util.List;

/**
 * 我的页 - 黑名单列表
 */
public class MyBlacklistResult {

    private List<MyBlacklistBean> userListShowDTOList;

    public List<MyBlacklistBean> getUserListShowDTOList() {
        return userListShowDTOList;
    }

    public void setUserListShowDTOList(List<MyBlacklistBean> userListShowDTOList) {
        this.userListShowDTOList = userListShowDTOList;
    }
}
