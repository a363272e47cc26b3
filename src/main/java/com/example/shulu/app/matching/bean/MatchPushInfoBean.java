/*
 * Carries one uid as a long plus three separate avatar strings in fixed slots 1 to 3, rather than
 * in a list. Each field stays null or 0 until set.
 */
package com.example.shulu.app.matching.bean;

public class MatchPushInfoBean {

    private String userAvatar1;
    private String userAvatar2;
    private String userAvatar3;
    /**
     * A long, unlike the int ids in SwipePeopleBean, so values beyond the int range fit here.
     */
    private long uid;

    public long getUid() {
        return uid;
    }

    public String getUserAvatar1() {
        return userAvatar1;
    }

    public String getUserAvatar2() {
        return userAvatar2;
    }

    public String getUserAvatar3() {
        return userAvatar3;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserAvatar1(String userAvatar1) {
        this.userAvatar1 = userAvatar1;
    }

    public void setUserAvatar2(String userAvatar2) {
        this.userAvatar2 = userAvatar2;
    }

    public void setUserAvatar3(String userAvatar3) {
        this.userAvatar3 = userAvatar3;
    }
}
