/*
 * Carries one notification record as flat fields, each with a plain getter and setter, plus five
 * int constants 0 to 4 naming like, comment and reply events. Nothing here checks values: setType
 * accepts any int whether or not it matches a constant, and dynamicId, dynamicUrl, dynamicType and
 * commentId are all kept regardless of type.
 */
package com.example.shulu.app.im.bean;

public class SystemNotificationBean {
    //用户被点赞
    public final static int TYPE_USER_LOVE = 0;
    //动态、照片被点赞
    public final static int TYPE_DYNAMCI_LOVE = 1;
    //动态评论被点赞
    public final static int TYPE_COMMENT_LOVE = 2;
    //被评论
    public final static int TYPE_COMMENT_FIRST = 3;
    //动态评论（被回复）
    public final static int TYPE_COMMENT_SECOND = 4;
    /**
     * message and content are distinct String fields, each null until its own setter is called.
     */
    private String message;
    private int age;
    private String avatar;
    /**
     * commentId, contentId and dynamicId are independent longs that start at 0, so a stored 0
     * cannot be told apart from an id that was never set.
     */
    private long commentId;
    private long contentId;
    private long createTime;
    private int gender;
    private int hide;
    private String name;
    private int status;
    /**
     * Only 0 through 4 have a named TYPE_ constant above; any other value is stored and returned
     * just the same.
     */
    private int type;
    private long uid;
    private String content;
    private long dynamicId;
    private String dynamicUrl;
    private int dynamicType;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public long getContentId() {
        return contentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getHide() {
        return hide;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
