package com.example.shulu.app.matching.bean;

/**
 * One marker on the home map's line: type 1 a post, 2 a user, 3 an appointment (id is the post's
 * or appointment's id, uid its author). appointTime is "yyyy-MM-dd HH:mm:ss", empty for other types.
 */
public class HomeLineUserBean {

    private int id;
    private long uid;
    private int type;
    private String avatar;
    private int gender;
    private String appointTime;
    private double lat;
    private double lon;

    public int getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
