/*
 * Holds PostBean entries in jobTagsDTOS and a separate list of profession names. The two lists are
 * set independently, and nothing here keeps them in step.
 */
package com.example.shulu.app.login.bean;

import java.util.List;

public class PostResultBean {
    private List<PostBean> jobTagsDTOS;
    private List<String> professionNameList;

    public List<PostBean> getJobTagsDTOS() {
        return jobTagsDTOS;
    }

    public List<String> getProfessionNameList() {
        return professionNameList;
    }

    public void setJobTagsDTOS(List<PostBean> jobTagsDTOS) {
        this.jobTagsDTOS = jobTagsDTOS;
    }

    public void setProfessionNameList(List<String> professionNameList) {
        this.professionNameList = professionNameList;
    }
}
