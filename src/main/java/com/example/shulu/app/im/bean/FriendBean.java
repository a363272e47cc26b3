/*
 * DBFlow model with plain getters and setters. ChatUserBean and SayHelloBean extend it and inherit
 * its equality. Equality and hashing use uid only, so two beans with the same uid count as one in
 * sets, maps and list lookups such as contains or remove, even when id, name or avatar differ.
 */
package com.example.shulu.app.im.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A friend row (FriendBean_Table), also the user shape of the friend lists the server sends.
 * Two beans are equal when their uid is.
 */
public class FriendBean extends BaseModel {
    /**
     * A separate id from uid. equals and hashCode ignore it.
     */
    private long id;
    private int gender;
    /**
     * The user's identity. It is the only field that equals and hashCode use.
     */
    private long uid;
    private String name;
    private String avatar;
    private String tags;
    private String path;
    private int age;
    private int type;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also accepts subclasses. A SayHelloBean and a FriendBean with the same uid
        // are therefore equal either way round, because neither subclass overrides equals.
        return o instanceof FriendBean && ((FriendBean) o).uid == uid;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal beans always land in the same hash
        // bucket.
        return Long.hashCode(uid);
    }
}
