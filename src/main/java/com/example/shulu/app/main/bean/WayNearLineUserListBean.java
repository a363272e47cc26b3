/*
 * Describes one line's users: lineNo, colorCode, isCommonUsingLine, a num and the full
 * WayNearLineUserBean list, plus a userNearInfoShowRespVos value. Its first three fields match
 * WayNearLineUserBannerWrapper, which holds just two users instead of a list.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class WayNearLineUserListBean {

    private String colorCode;
    private int isCommonUsingLine;
    private String lineNo;
    /**
     * Stored separately and never computed from the list, so it can differ from
     * userEachNearLineRespVos.size().
     */
    private int num;
    private List<WayNearLineUserBean> userEachNearLineRespVos;
    /**
     * Despite the plural name this is a single String, not a list.
     */
    private String userNearInfoShowRespVos;

    public String getColorCode() {
        return colorCode;
    }

    public int getIsCommonUsingLine() {
        return isCommonUsingLine;
    }

    public String getLineNo() {
        return lineNo;
    }

    public int getNum() {
        return num;
    }

    public List<WayNearLineUserBean> getUserEachNearLineRespVos() {
        return userEachNearLineRespVos;
    }

    public String getUserNearInfoShowRespVos() {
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

    public void setNum(int num) {
        this.num = num;
    }

    public void setUserEachNearLineRespVos(List<WayNearLineUserBean> userEachNearLineRespVos) {
        this.userEachNearLineRespVos = userEachNearLineRespVos;
    }

    public void setUserNearInfoShowRespVos(String userNearInfoShowRespVos) {
        this.userNearInfoShowRespVos = userNearInfoShowRespVos;
    }
}
