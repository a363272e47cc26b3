/*
 * Profile data grouping user info, relation info, block and follow statuses, a hasRecord string
 * and nested LineBean lists. It is plain state with getters and setters. Only isHideLine has an
 * explicit default, false; the ints start at 0 and the objects at null.
 */
package com.example.shulu.app.login.bean;

import com.example.shulu.app.line.bean.LineBean;

import java.util.List;

public class PersonalDataBean {
    /**
     * 是否拉黑
     */
    private int blackStatus;
    private UserInfoBean userInfoDTO;
    private UserRelationBean userRelationDTO;
    /**
     * 关注关系状态
     */
    private int relationStatus;
    private String hasRecord;
    /**
     * A list of LineBean lists, null until setLists is called.
     */
    private List<List<LineBean>> lists;
    private boolean isHideLine = false;

    public int getBlackStatus() {
        return blackStatus;
    }

    public String getHasRecord() {
        return hasRecord;
    }

    public List<List<LineBean>> getLists() {
        return lists;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public UserInfoBean getUserInfoDTO() {
        return userInfoDTO;
    }

    public UserRelationBean getUserRelationDTO() {
        return userRelationDTO;
    }

    /**
     * The getter is isHideLine() and the setter is setHideLine(), so JavaBeans-style tools see the
     * property "hideLine" rather than the field name.
     */
    public boolean isHideLine() {
        return isHideLine;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public void setHasRecord(String hasRecord) {
        this.hasRecord = hasRecord;
    }

    public void setHideLine(boolean hideLine) {
        isHideLine = hideLine;
    }

    public void setLists(List<List<LineBean>> lists) {
        this.lists = lists;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setUserInfoDTO(UserInfoBean userInfoDTO) {
        this.userInfoDTO = userInfoDTO;
    }

    public void setUserRelationDTO(UserRelationBean userRelationDTO) {
        this.userRelationDTO = userRelationDTO;
    }
}
