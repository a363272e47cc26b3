/*
 * Holds a user's job data as a list of job labels plus one profession tag string.
 * PersonalDataPostBean.parse reads both to build its tag groups of type 2 and type 3.
 */
package com.example.shulu.app.me.bean;

import java.util.List;

/**
 * 职业实体类
 */
public class JobBean {
    //职业标签列表
    private List<String> jobList;
    //职业标签
    private String professionTags;

    public List<String> getJobList() {
        return jobList;
    }

    public String getProfessionTags() {
        return professionTags;
    }

    public void setJobList(List<String> jobList) {
        this.jobList = jobList;
    }

    public void setProfessionTags(String professionTags) {
        this.professionTags = professionTags;
    }
}
