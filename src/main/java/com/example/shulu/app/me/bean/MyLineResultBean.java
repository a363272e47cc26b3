/*
 * Wraps one MyLineBean, held in userPathMap, which splits the lines into bus and subway lists.
 */
package com.example.shulu.app.me.bean;

/**
 * 我的页 - 我的线条
 */
public class MyLineResultBean {

    private MyLineBean userPathMap;

    public MyLineBean getUserPathMap() {
        return userPathMap;
    }

    public void setUserPathMap(MyLineBean userPathMap) {
        this.userPathMap = userPathMap;
    }
}
