/*
 * Carries one comment on a post together with its author's profile fields and, in
 * userSecondCommentDTOS, the replies nested under it. It has no logic: each field is read and
 * written through a plain getter and setter, and all start at 0, false or null.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class DynamicCommentBean {
    private int age;
    private String avatar;
    private String content;
    private long createTime;
    private long dynamicId;
    private int gender;
    private String hasRecord;
    private int hide;
    private long id;
    /**
     * Starts false and changes only through setLocalDynamicAnonymous. The getter keeps the "is"
     * prefix and the setter drops it, following the bean naming rule for booleans.
     */
    private boolean isLocalDynamicAnonymous = false;
    private int likeCount;
    private String name;
    private long parentCommentId;
    /**
     * replyCount is its own number and is not computed from the size of userSecondCommentDTOS, so
     * keeping the two in step is up to whoever sets them.
     */
    private int replyCount;
    /**
     * 目前type=1是在动态详情里评论，type=2在是评论里回复
     */
    private String type;
    private long uid;
    /**
     * Replies to this comment, each a DynamicSecondCommentBean; the list is null until set.
     */
    private List<DynamicSecondCommentBean> userSecondCommentDTOS;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public int getGender() {
        return gender;
    }

    public String getHasRecord() {
        return hasRecord;
    }

    public int getHide() {
        return hide;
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

    public long getParentCommentId() {
        return parentCommentId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * type is held as a String, so the values in the field's note must be compared as text, e.g.
     * "1".equals(getType()), not as ints.
     */
    public String getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public List<DynamicSecondCommentBean> getUserSecondCommentDTOS() {
        return userSecondCommentDTOS;
    }

    public boolean isLocalDynamicAnonymous() {
        return isLocalDynamicAnonymous;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasRecord(String hasRecord) {
        this.hasRecord = hasRecord;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLocalDynamicAnonymous(boolean localDynamicAnonymous) {
        isLocalDynamicAnonymous = localDynamicAnonymous;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserSecondCommentDTOS(List<DynamicSecondCommentBean> userSecondCommentDTOS) {
        this.userSecondCommentDTOS = userSecondCommentDTOS;
    }
}
