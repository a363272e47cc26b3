/*
 * Describes one entry of ShunluResultBean's dataList: profile data (name, avatar, age, gender,
 * jobTags) and travel data (line, lineStation, trafficType, distance, updatetime) under a long
 * uid. Every field has a plain getter and setter with no checks, so unset strings read as null and
 * unset numbers as 0.
 */
package com.example.shulu.app.main.bean;

public class ShunluBean {
    private String avatar;
    /**
     * Kept as a String, not a number, so its text arrives as given and any ordering by it is
     * textual.
     */
    private String distance;
    private int age;
    /**
     * A long rather than an int, so ids above Integer.MAX_VALUE still fit.
     */
    private long uid;
    private int gender;
    private String jobTags;
    private String line;
    private String lineStation;
    private String name;
    /**
     * Also a String; nothing here parses it into a date or time.
     */
    private String updatetime;
    private String trafficType;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDistance() {
        return distance;
    }

    public int getGender() {
        return gender;
    }

    public String getJobTags() {
        return jobTags;
    }

    public String getLine() {
        return line;
    }

    public String getLineStation() {
        return lineStation;
    }

    public String getName() {
        return name;
    }

    public String getTrafficType() {
        return trafficType;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setJobTags(String jobTags) {
        this.jobTags = jobTags;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setLineStation(String lineStation) {
        this.lineStation = lineStation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrafficType(String trafficType) {
        this.trafficType = trafficType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
