/*
 * Row model for a post-like record persisted with DBFlow: content, like and comment counts, author
 * name, avatar, gender, age, times and a picture list. Extending BaseModel lets an instance be
 * saved, updated, deleted and checked for existence. That work goes through its model adapter,
 * DBDynamicBean_Table, which maps each field to a column with the same name, in the order of its
 * ALL_COLUMN_PROPERTIES array.
 */
package com.example.shulu.app.main.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DBDynamicBean extends BaseModel {

    /**
     * Primary key of the table: exists, update and delete all match rows on it. As a primitive it
     * is 0 until set, so unsaved models share that id.
     */
    private long id;

    private long uid;

    private int type;

    private String content;

    private int likeCount;

    private int commentsCount;

    private String path;

    private String name;

    private String avatar;

    /**
     * wayTime and showTime are stored as TEXT exactly as they were set; nothing in this model or
     * its table adapter parses them.
     */
    private String wayTime;

    private int gender;

    private int age;

    private int permissionStatus;

    private String showTime;

    /**
     * Kept as a string rather than a boolean, and stored in a TEXT column.
     */
    private String hasRecord;

    /**
     * Stored in a single TEXT column, so any list of pictures has to be encoded into this one
     * string before the model is saved.
     */
    private String picList;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getContent() {
        return content;
    }

    public int getGender() {
        return gender;
    }

    public String getHasRecord() {
        return hasRecord;
    }

    public long getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getPermissionStatus() {
        return permissionStatus;
    }

    public String getPicList() {
        return picList;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getWayTime() {
        return wayTime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasRecord(String hasRecord) {
        this.hasRecord = hasRecord;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPermissionStatus(int permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWayTime(String wayTime) {
        this.wayTime = wayTime;
    }
    
}
