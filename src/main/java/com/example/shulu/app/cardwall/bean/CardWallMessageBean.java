/*
 * Mutable holder for one ticker line. Each field has a plain getter and setter, and none of them
 * checks or converts the value it is given, so an entry carries whatever its filler stored.
 */
package com.example.shulu.app.cardwall.bean;

/**
 * One line on a wall's message ticker: a clock-in message (status 1 = anonymous) or, with
 * activity set, the wall's current event.
 */
public class CardWallMessageBean {
    /**
     * Entry id, kept as a long so ids beyond the int range still fit.
     */
    private long id;
    private String name;
    private String avatar;
    private int gender;
    /**
     * Only 1 has a meaning in the class comment. Any other value is a message that shows its
     * sender.
     */
    private int status;
    private String leaveMessage;
    private boolean activity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public boolean isActivity() {
        return activity;
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
    }
}
