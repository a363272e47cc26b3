/*
 * Groups three lists of MatchNewsBean with a seconds count and a start text, all as plain fields
 * with paired getters and setters. Each list stays null until its setter runs, so readers must
 * check for null before iterating.
 */
package com.example.shulu.app.matching.bean;

import java.util.List;

public class MatchNewsResultBean {

    private int seconds;
    private String startInfo;
    private List<MatchNewsBean> fashionParagraphList;
    private List<MatchNewsBean> newsList;
    /**
     * Spelled treamentList, and the getter and setter use the same spelling, so a rename must
     * change the field and both accessors together.
     */
    private List<MatchNewsBean> treamentList;

    public List<MatchNewsBean> getFashionParagraphList() {
        return fashionParagraphList;
    }

    public List<MatchNewsBean> getNewsList() {
        return newsList;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getStartInfo() {
        return startInfo;
    }

    public List<MatchNewsBean> getTreamentList() {
        return treamentList;
    }

    public void setFashionParagraphList(List<MatchNewsBean> fashionParagraphList) {
        this.fashionParagraphList = fashionParagraphList;
    }

    public void setNewsList(List<MatchNewsBean> newsList) {
        this.newsList = newsList;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }

    public void setTreamentList(List<MatchNewsBean> treamentList) {
        this.treamentList = treamentList;
    }


}
