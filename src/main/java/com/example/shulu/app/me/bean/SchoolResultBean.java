/*
 * Wrapper that holds a single list of SchoolBean entries, exposed through one plain getter and
 * setter pair.
 */
package com.example.shulu.app.me.bean;

import java.util.List;

public class SchoolResultBean {

    private List<SchoolBean> userSchoolDTOList;

    public List<SchoolBean> getUserSchoolDTOList() {
        return userSchoolDTOList;
    }

    public void setUserSchoolDTOList(List<SchoolBean> userSchoolDTOList) {
        this.userSchoolDTOList = userSchoolDTOList;
    }
}
