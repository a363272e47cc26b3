/*
 * Holds two string lists, myList and hobbyList, with plain accessors. Neither list is initialized,
 * so both stay null until set.
 */
package com.example.shulu.app.login.bean;

import java.util.List;

public class LabelResultBean {
    private List<String> myList;
    private List<String> hobbyList;

    public List<String> getHobbyList() {
        return hobbyList;
    }

    public List<String> getMyList() {
        return myList;
    }

    public void setHobbyList(List<String> hobbyList) {
        this.hobbyList = hobbyList;
    }

    public void setMyList(List<String> myList) {
        this.myList = myList;
    }

}
