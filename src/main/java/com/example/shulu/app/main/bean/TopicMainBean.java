/*
 * Describes one topic: id, name, picture, a type string, interaction counts, two follow-status
 * ints and a source value, plus int constants for topic list types and sources. Accessors store
 * and return values unchecked, so nothing keeps source within the TOPIC_SOURCE_* values.
 */
package com.example.shulu.app.main.bean;

public class TopicMainBean {

    /**
     * The TOPIC_TYPE_* constants 1 to 5 are ints, while the type field below is a String, so
     * nothing here compares them with it.
     */
    public static final int TOPIC_TYPE_FOLLOW = 1;
    public static final int TOPIC_TYPE_RECOMMEND = 2;
    public static final int TOPIC_TYPE_NEWEST = 3;
    public static final int TOPIC_TYPE_CITY = 4;
    public static final int TOPIC_TYPE_DETAIL = 5;
    /**
     * TOPIC_SOURCE_OTHER is 0, the same as an int field's default, so source reads as OTHER both
     * through its initializer and when setSource never runs.
     */
    public static final int TOPIC_SOURCE_HOT = 1;
    public static final int TOPIC_SOURCE_OTHER = 0;

    /**
     * fllowStatus and userFollowStatus are separate fields with separate accessors; setting one
     * never changes the other.
     */
    private int fllowStatus;
    private long id;
    private int interactiv;
    private int interactivUsers;
    private String picture;
    private String topicName;
    private String type;
    private int userFollowStatus;
    // one of the TOPIC_SOURCE_* values
    private int source = TOPIC_SOURCE_OTHER;

    public int getFllowStatus() {
        return fllowStatus;
    }

    public long getId() {
        return id;
    }

    public int getInteractiv() {
        return interactiv;
    }

    public int getInteractivUsers() {
        return interactivUsers;
    }

    public String getPicture() {
        return picture;
    }

    public int getSource() {
        return source;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getType() {
        return type;
    }

    public int getUserFollowStatus() {
        return userFollowStatus;
    }

    public void setFllowStatus(int fllowStatus) {
        this.fllowStatus = fllowStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInteractiv(int interactiv) {
        this.interactiv = interactiv;
    }

    public void setInteractivUsers(int interactivUsers) {
        this.interactivUsers = interactivUsers;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserFollowStatus(int userFollowStatus) {
        this.userFollowStatus = userFollowStatus;
    }
}
