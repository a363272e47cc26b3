/*
 * Wraps a list of WayNearLineUserListBean entries, which stays null until setList runs.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class WayNearLineUsersResultBean {
    private List<WayNearLineUserListBean> list;

    public List<WayNearLineUserListBean> getList() {
        return list;
    }

    public void setList(List<WayNearLineUserListBean> list) {
        this.list = list;
    }
}
