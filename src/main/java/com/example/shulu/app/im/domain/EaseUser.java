/*
 * Chat-screen view of a user. username is fixed when the object is built. nickname, avatar, age,
 * gender and initialLetter are set afterwards and may stay null or 0 until someone fills them.
 */
package com.example.shulu.app.im.domain;

/**
 * A chat user as the chat screens show it: the IM username (the user's id) with a nickname and
 * avatar.
 */
public class EaseUser {
    /**
     * Final, so the object always stands for the same IM account.
     */
    private final String username;
    private String nickname;
    private String avatar;
    private int age;
    private int gender;
    /**
     * FriendListAdapter compares this letter with the previous row's letter to place headers. Null
     * means the row gets no header.
     */
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
