/*
 * Pairs a TopicUserInfo with an int userInteractiv value; plain accessors only, so userInfo starts
 * null and userInteractiv 0.
 */
package com.example.shulu.app.main.bean;

public class TopicInfoBean {

    private TopicUserInfo userInfo;
    private int userInteractiv;

    public TopicUserInfo getUserInfo() {
        return userInfo;
    }

    public int getUserInteractiv() {
        return userInteractiv;
    }

    public void setUserInfo(TopicUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserInteractiv(int userInteractiv) {
        this.userInteractiv = userInteractiv;
    }
}
