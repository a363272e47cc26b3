package com.example.shulu.app.login.bean;

import java.util.List;

/**
 * One group of profile tags sent with the profile: type "0" my tags, "1" tags I'd like,
 * "2" profession, "3" jobs.
 */
public class LabelBean {
    private List<String> tags;
    private String type;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
