/*
 * Read-only record of one group member. The fields are private with getters only, so code outside
 * the class can read a member but cannot set one.
 */
package com.example.shulu.app.im.bean;

/**
 * One member of a group chat as chat/searchGroupMembers lists it.
 */
public class ChatRoomMemberBean {
    /**
     * Member id, kept as a long.
     */
    private long id;
    private String avatar;
    private String name;
    private int gender;
    private int age;
    private String city;

    public long getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }
}
