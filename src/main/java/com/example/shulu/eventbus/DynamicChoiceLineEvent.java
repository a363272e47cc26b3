/*
 * Event payload carrying either one StationBean or a list of them, depending on which constructor
 * built it. The field that constructor does not set stays null.
 */
package com.example.shulu.eventbus;

import com.example.shulu.app.main.bean.StationBean;

import java.util.List;

public class DynamicChoiceLineEvent {

    private StationBean bean;

    private List<StationBean> list;

    public DynamicChoiceLineEvent(StationBean bean) {
        this.bean = bean;
    }

    public List<StationBean> getLineList() {
        return list;
    }

    public StationBean getLines() {
        return bean;
    }

    public DynamicChoiceLineEvent(List<StationBean> list) {
        this.list = list;
    }
}
