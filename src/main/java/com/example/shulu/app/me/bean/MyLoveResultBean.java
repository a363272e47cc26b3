/*
 * Wraps the list of MyLoveBean entries in concernPeopleList, which the getter returns and the
 * setter replaces unchanged.
 */
package com.example.shulu.app.me.bean;

import java.util.List;

public class MyLoveResultBean {

    private List<MyLoveBean> concernPeopleList;

    public List<MyLoveBean> getConcernPeopleList() {
        return concernPeopleList;
    }

    public void setConcernPeopleList(List<MyLoveBean> concernPeopleList) {
        this.concernPeopleList = concernPeopleList;
    }
}
