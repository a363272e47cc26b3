/*
 * Plain holder for one person's entry: profile details, a distance, and line and traffic fields.
 * It has no logic; each field has a getter and setter placed side by side, and values are returned
 * exactly as set.
 */
package com.example.shulu.app.main.bean;

public class NearPeopleBean {

    private int age;
    private String aspiration;
    private String avatar;
    /**
     * distance is text, not a number, so sorting or comparing entries by distance requires parsing
     * it first.
     */
    private String distance;
    private int gender;
    /**
     * jobTags is a single String, not a list; any splitting into separate tags happens outside
     * this class.
     */
    private String jobTags;
    /**
     * line and lineStation are separate strings; nothing here checks that the station belongs to
     * the line.
     */
    private String line;
    private String lineStation;
    private String location;
    private String name;
    private int shouldersNum;
    private String trafficType;
    /**
     * uid is a long, the same width as the uid fields in DynamicBean and DynamicCommentBean, so
     * ids can be passed between them without narrowing.
     */
    private long uid;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAspiration() {
        return aspiration;
    }

    public void setAspiration(String aspiration) {
        this.aspiration = aspiration;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getJobTags() {
        return jobTags;
    }

    public void setJobTags(String jobTags) {
        this.jobTags = jobTags;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getLineStation() {
        return lineStation;
    }

    public void setLineStation(String lineStation) {
        this.lineStation = lineStation;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShouldersNum() {
        return shouldersNum;
    }

    public void setShouldersNum(int shouldersNum) {
        this.shouldersNum = shouldersNum;
    }

    public String getTrafficType() {
        return trafficType;
    }

    public void setTrafficType(String trafficType) {
        this.trafficType = trafficType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
