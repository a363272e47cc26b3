/*
 * Holds a list of ContactsFriendBean objects; the list is null until setList is called.
 */
package com.example.shulu.app.im.bean;

import java.util.List;

public class ContactsFriendResultBean {

    private List<ContactsFriendBean> list;


    public List<ContactsFriendBean> getList() {
        return list;
    }

    public void setList(List<ContactsFriendBean> list) {
        this.list = list;
    }
}
