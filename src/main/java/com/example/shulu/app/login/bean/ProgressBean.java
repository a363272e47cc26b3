package com.example.shulu.app.login.bean;

/**
 * One statistic of a line (way/line/progress): a label and a percentage as text, e.g. "66.7".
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
