package com.example.shulu.app.matching.bean;

/**
 * One news tip shown while matching: its text and how many seconds it stays.
 */
public class MatchNewsBean {

    private String name;
    private int seconds;

    public String getName() {
        return name;
    }

    public int getSeconds() {
        return seconds;
    }
}
