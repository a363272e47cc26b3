/*
 * Describes one swipe list entry: an avatar and name, a creation time, several int ids, a notify
 * type, a status and a friend flag. Instances are collected in the content list of
 * SwipePeopleListResultBean.
 */
package com.example.shulu.app.matching.bean;

public class SwipePeopleBean {

    private String avatar;
    /**
     * Kept as a long while the ids are ints, so a large time value is not cut short.
     */
    private long createTime;
    /**
     * Boolean, so its getter follows the bean naming rule for booleans and is isFriendRelation,
     * not getFriendRelation.
     */
    private boolean friendRelation;
    private int generatorId;
    private int id;
    private String name;
    /**
     * notifyType and status are raw ints, and this class gives no meaning to any of their values.
     */
    private int notifyType;
    private int status;
    /**
     * targetId, userId and generatorId are separate ints, and no check ties any of them to id.
     */
    private int targetId;
    private int userId;

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGeneratorId() {
        return generatorId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isFriendRelation() {
        return friendRelation;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFriendRelation(boolean friendRelation) {
        this.friendRelation = friendRelation;
    }

    public void setGeneratorId(int generatorId) {
        this.generatorId = generatorId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
