package com.example.shulu.app.matching.bean;

/**
 * How many matches the user has left today.
 */
public class MatchingNumberBean {

    private int count;

    public int getCount() {
        return count;
    }
}
