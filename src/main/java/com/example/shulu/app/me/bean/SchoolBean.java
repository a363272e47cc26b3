package com.example.shulu.app.me.bean;

/**
 * One school found by userSchool/search.
 */
public class SchoolBean {
    private String schoolName;

    public String getSchoolName() {
        return schoolName;
    }
}
