package com.example.shulu.app.matching.bean;

/**
 * The user a match found ("userInfoDTO" of user/matchingUser). latitude / longitude come as strings;
 * status 0 means the match is still open (the chat end screen then quits it).
 */
public class MatchingSuccessBean {

    private long id;
    private String name;
    private String avatar;
    private int gender;
    private int age;
    private int status;
    private String latitude;
    private String longitude;
    private UserJobTagDTOBean jobTags;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getStatus() {
        return status;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public UserJobTagDTOBean getJobTags() {
        return jobTags;
    }
}
