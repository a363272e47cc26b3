/*
 * Holds one recommended user as read from the server. Only relationStatus has a setter, so a
 * caller can mark the user as a friend without reloading.
 */
package com.example.shulu.app.main.bean;

/**
 * A user recommended under a topic. relationStatus "1" means already friends.
 */
public class TopicUserInfo {
    private long id;
    private String name;
    private String avatar;
    /**
     * A string, so it is compared with "1" as text.
     */
    private String relationStatus;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }
}
