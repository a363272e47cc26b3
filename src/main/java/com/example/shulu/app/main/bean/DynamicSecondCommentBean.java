/*
 * Holds one reply as it is parsed from the server: its author, text, time, the comment it sits
 * under and the person it answers. Every field has a getter and all but hide have a setter, so
 * hide keeps whatever value it was parsed with.
 */
package com.example.shulu.app.main.bean;

/**
 * A reply under a comment (userSecondCommentDTOS of DynamicCommentBean). replyName is empty when
 * the reply answers the comment itself; hide 1 means posted anonymously.
 */
public class DynamicSecondCommentBean {
    /**
     * The reply's own id; uid below is its author's id.
     */
    private long id;
    private long uid;
    private String name;
    private String avatar;
    private String content;
    private long createTime;
    /**
     * The id of the top-level comment this reply belongs to.
     */
    private long parentCommentId;
    private String replyName;
    private int hide;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getHide() {
        return hide;
    }
}
