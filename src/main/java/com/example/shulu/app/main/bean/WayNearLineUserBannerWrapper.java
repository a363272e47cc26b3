/*
 * Groups one line's display data, lineNo, colorCode and the int isCommonUsingLine, with up to two
 * WayNearLineUserBean users. The user fields carry an m prefix, but their accessors are getUserOne
 * and setUserOne, getUserTwo and setUserTwo.
 */
package com.example.shulu.app.main.bean;

public class WayNearLineUserBannerWrapper {

    private String colorCode;
    private int isCommonUsingLine;
    private String lineNo;
    /**
     * Either user may be null; the setters accept null and nothing requires both slots to be
     * filled.
     */
    private WayNearLineUserBean mUserOne;
    private WayNearLineUserBean mUserTwo;

    public String getColorCode() {
        return colorCode;
    }

    public int getIsCommonUsingLine() {
        return isCommonUsingLine;
    }

    public String getLineNo() {
        return lineNo;
    }

    public WayNearLineUserBean getUserOne() {
        return mUserOne;
    }

    public WayNearLineUserBean getUserTwo() {
        return mUserTwo;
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

    public void setUserOne(WayNearLineUserBean mUserOne) {
        this.mUserOne = mUserOne;
    }

    public void setUserTwo(WayNearLineUserBean mUserTwo) {
        this.mUserTwo = mUserTwo;
    }
}
