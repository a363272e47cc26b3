package com.example.shulu.app.login.bean;

/**
 * One labelled share of a line's riders; value is a percentage as text, e.g. "66.7".
 */
public class ProgressBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
