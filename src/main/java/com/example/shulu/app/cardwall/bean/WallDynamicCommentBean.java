/*
 * Holds one first-level comment on a wall dynamic: its author, the user it replies to, counts,
 * content, and a list of second-level replies. It has only fields with getter/setter pairs and no
 * logic. WallDynamicDetailBean keeps a list of these, and each one keeps its own list of
 * DynamicSecondCommentBean, which gives a two-level comment tree.
 */
package com.example.shulu.app.cardwall.bean;

import com.example.shulu.app.main.bean.DynamicSecondCommentBean;

import java.util.List;

public class WallDynamicCommentBean {

    private boolean isLocalDynamicAnonymous = false;//是否匿名发送动态
    /**
     * Toggled through setOpen/isOpen. It starts false, so every newly built or parsed comment
     * reports false until setOpen(true) is called.
     */
    private boolean isOpen = false;

    private long id;
    /**
     * Id of the comment this one sits under. As a primitive long it reads 0 when not supplied,
     * never null.
     */
    private long parentCommentId;
    /**
     * Kept as a String rather than a boolean, so readers compare its text instead of testing a
     * flag, and it can be null when absent.
     */
    private String hasRecord;
    private long dynamicId;
    private long uid;
    private String name;
    private int gender;
    private String avatar;
    private int age;
    private long replyUid;
    private String replyName;
    private String replyAvatar;
    private int replyGender;
    /**
     * Stored separately from the second-level list. Nothing here keeps replyCount equal to the
     * size of shunluWallsSecondCommentDTOS.
     */
    private int replyCount;
    private String content;
    private int tag;
    private int hide;
    private long createTime;
    /**
     * Second-level replies under this comment. The field is null until set, so check it before
     * iterating.
     */
    private List<DynamicSecondCommentBean> shunluWallsSecondCommentDTOS;
    private int likeCount;
    private int recordCount;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(String hasRecord) {
        this.hasRecord = hasRecord;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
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


    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the list object itself, so changes made through it are seen by every holder of this
     * bean.
     */
    public List<DynamicSecondCommentBean> getShunluWallsSecondCommentDTOS() {
        return shunluWallsSecondCommentDTOS;
    }

    public void setShunluWallsSecondCommentDTOS(List<DynamicSecondCommentBean> shunluWallsSecondCommentDTOS) {
        this.shunluWallsSecondCommentDTOS = shunluWallsSecondCommentDTOS;
    }

    public boolean isLocalDynamicAnonymous() {
        return isLocalDynamicAnonymous;
    }

    public void setLocalDynamicAnonymous(boolean localDynamicAnonymous) {
        isLocalDynamicAnonymous = localDynamicAnonymous;
    }

}
