/*
 * Pairs an int num with a list of avatar strings; num is stored as given and is not derived from
 * the list's size.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class WayNearUsersResultBean {
    private int num;
    private List<String> avatar;

    public List<String> getAvatar() {
        return avatar;
    }

    public int getNum() {
        return num;
    }

    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
