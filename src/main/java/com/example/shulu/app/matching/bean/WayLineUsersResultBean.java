/*
 * Gathers data about one line and its users: a line number, color code, tool type, refresh time,
 * share URL, a count and two lists of UserNearInfoShowResultBean. The two lists, list and
 * userNearInfoShowRespVos, share one element type but are separate fields, so filling one leaves
 * the other null. num is stored on its own and is not computed from either list.
 */
package com.example.shulu.app.matching.bean;

import java.util.List;

/**
 * 同行的人的结果
 */
public class WayLineUsersResultBean {

    private String colorCode;
    /**
     * An int flag, not a boolean, so its getter is getIsCommonUsingLine and callers compare it
     * with a number.
     */
    private int isCommonUsingLine;
    private String lineNo;
    private int num;
    /**
     * Kept as a string, so no time parsing happens here.
     */
    private String refreshTime;
    private String shareUrl;
    /**
     * A string here, while UserNearInfoLineBean stores toolType as an int.
     */
    private String toolType;
    /**
     * Null until set. The getter returns this same list object, so changes made by callers show up
     * here.
     */
    private List<UserNearInfoShowResultBean> list;
    private List<UserNearInfoShowResultBean> userNearInfoShowRespVos;

    public String getColorCode() {
        return colorCode;
    }

    public int getIsCommonUsingLine() {
        return isCommonUsingLine;
    }

    public String getLineNo() {
        return lineNo;
    }

    public List<UserNearInfoShowResultBean> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getToolType() {
        return toolType;
    }

    public List<UserNearInfoShowResultBean> getUserNearInfoShowRespVos() {
        return userNearInfoShowRespVos;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setIsCommonUsingLine(int isCommonUsingLine) {
        this.isCommonUsingLine = isCommonUsingLine;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public void setList(List<UserNearInfoShowResultBean> list) {
        this.list = list;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public void setUserNearInfoShowRespVos(List<UserNearInfoShowResultBean> userNearInfoShowRespVos) {
        this.userNearInfoShowRespVos = userNearInfoShowRespVos;
    }

}
