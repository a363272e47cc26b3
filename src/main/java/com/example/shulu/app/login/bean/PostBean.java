/*
 * Profession entry holding a name and its tag strings. The setters keep the list reference passed
 * in, and both fields are null until set.
 */
package com.example.shulu.app.login.bean;

import java.util.List;

/**
 * 岗位职业
 */
public class PostBean {
    private String professionName;
    private List<String> professionTags;

    public String getProfessionName() {
        return professionName;
    }

    public List<String> getProfessionTags() {
        return professionTags;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setProfessionTags(List<String> professionTags) {
        this.professionTags = professionTags;
    }

}
