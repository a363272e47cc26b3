/*
 * Holds a professionTags string beside a list of job strings. The two are stored on their own and
 * nothing derives one from the other.
 */
package com.example.shulu.app.matching.bean;

import java.util.List;

public class UserJobTagDTOBean {

    private String professionTags;
    /**
     * Null until set.
     */
    private List<String> jobList;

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
