/*
 * Stores matching filter values: a gender, a lines string, a route name and an int start date.
 */
package com.example.shulu.app.matching.bean;

public class MatchingFilterBean {
    private int gender;
    private String lines;
    private String routeName;
    private int startDate;

    public int getGender() {
        return gender;
    }

    /**
     * Replaces a null lines with the empty string and stores it, so this getter never returns
     * null. setLines(null) can still put null back until the next read.
     */
    public String getLines() {
        if (lines == null)
            lines = "";
        return lines;
    }

    public String getRouteName() {
        return routeName;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }
}
