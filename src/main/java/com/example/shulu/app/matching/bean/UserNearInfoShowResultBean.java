/*
 * Pairs one user's profile, a UserNearInfoRespVoBean, with that user's list of
 * UserNearInfoLineBean entries. It is the element type of both lists in WayLineUsersResultBean.
 */
package com.example.shulu.app.matching.bean;

import java.util.List;

public class UserNearInfoShowResultBean {

    private UserNearInfoRespVoBean userNearInfoRespVo;
    /**
     * Null until set.
     */
    private List<UserNearInfoLineBean> lists;

    public List<UserNearInfoLineBean> getLists() {
        return lists;
    }

    public UserNearInfoRespVoBean getUserNearInfoRespVo() {
        return userNearInfoRespVo;
    }

    public void setLists(List<UserNearInfoLineBean> lists) {
        this.lists = lists;
    }

    public void setUserNearInfoRespVo(UserNearInfoRespVoBean userNearInfoRespVo) {
        this.userNearInfoRespVo = userNearInfoRespVo;
    }

}
