package com.example.shulu.app.im.bean;

/**
 * An address-book contact as the server answers it: type 0 is a user of the app (uid set) who can
 * be added, any other type a contact to invite.
 */
public class ContactsFriendBean {
    private long uid;
    private String avatar;
    private String name;
    private int gender;
    private int age;
    private String jobTag;
    private int type;
    private String initialLetter;

    public long getUid() {
        return uid;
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

    public String getJobTag() {
        return jobTag;
    }

    public int getType() {
        return type;
    }

    public String getInitialLetter() {
        return initialLetter;
    }
}
