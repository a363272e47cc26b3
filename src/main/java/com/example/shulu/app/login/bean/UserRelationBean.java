/*
 * Holds one relation record between two users, uid and toUid, with its status, type, ignore and
 * black values, verify text and create/update times. The fields are plain, with getters and
 * setters and no logic.
 */
package com.example.shulu.app.login.bean;

public class UserRelationBean {

    /**
     * These times are longs, while UserInfoBean keeps createTime as a String. No unit or
     * conversion is applied here.
     */
    private long createTime;
    private long id;
    private int isIgnore;
    private int status;
    private long toUid;
    private int type;
    private long uid;
    private long updateTime;
    private String verifyContent;

    /**
     * 屏蔽
     */
    private int black;

    /**
     * An int, not a boolean. It is 0 until set, and any value is stored and returned unchecked.
     */
    public int getBlack() {
        return black;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsIgnore() {
        return isIgnore;
    }

    public void setIsIgnore(int isIgnore) {
        this.isIgnore = isIgnore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getVerifyContent() {
        return verifyContent;
    }

    public void setVerifyContent(String verifyContent) {
        this.verifyContent = verifyContent;
    }
}
