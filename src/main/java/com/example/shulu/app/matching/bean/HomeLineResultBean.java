/*
 * Holds a num count and a list of HomeLineUserBean entries as plain mutable state. No method
 * checks that num matches the list size.
 */
package com.example.shulu.app.matching.bean;

import java.util.List;

public class HomeLineResultBean {

    private int num;
    /**
     * Null until set. The getter returns this same list object, so edits made by callers change
     * this bean's list.
     */
    private List<HomeLineUserBean> dynamicHomeResultDTOList;

    public List<HomeLineUserBean> getDynamicHomeResultDTOList() {
        return dynamicHomeResultDTOList;
    }

    public int getNum() {
        return num;
    }

    public void setDynamicHomeResultDTOList(List<HomeLineUserBean> dynamicHomeResultDTOList) {
        this.dynamicHomeResultDTOList = dynamicHomeResultDTOList;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
