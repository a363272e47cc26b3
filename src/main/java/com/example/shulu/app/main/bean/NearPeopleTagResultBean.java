/*
 * Pairs a list of NearPeopleTagBean entries with an int route; plain accessors only, so route
 * defaults to 0 and tagsList to null until set.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class NearPeopleTagResultBean {

    private int route;
    private List<NearPeopleTagBean> tagsList;

    public int getRoute() {
        return route;
    }

    public List<NearPeopleTagBean> getTagsList() {
        return tagsList;
    }

    public void setRoute(int route) {
        this.route = route;
    }

    public void setTagsList(List<NearPeopleTagBean> tagsList) {
        this.tagsList = tagsList;
    }
}
