/*
 * Holds one card-wall event as plain fields with a getter and a setter for each. No setter
 * validates or transforms its value. Status and type are bare ints that callers compare against
 * the codes in CardWallConstants, and times are longs whose unit is left to the producer and the
 * consumer.
 */
package com.example.shulu.app.cardwall.bean;

/**
 * Plain data holder with no equality or hashing overrides, so two instances with the same id are
 * still distinct to collections.
 */
public class CardWallEventBean{

    private String addressInfo;
    private String linkUrl;

    /**
     * Cost is kept as a String, so formatting such as currency or "free" text passes through
     * unchanged and no arithmetic is done here.
     */
    private String cost;//活动费用
    private long id;
    private long createTime;
    //卡墙的活动状态 10 审核失败，20 待审核 30 正常， 40 结束 50活动自然下线 60 系统自动下线
    private int status;
    private long startTime;//活动发布时间
    private long endTime;//活动结束时间
    private String descInfo;//活动内容介绍
    private long uid;//创建用户id
    private int signUpNums;//已经报名人数
    private String name;//活动名称
    private int allowUserNum;//允许报名人数
    private String pictures;//视频或者图片地址
    /**
     * Flag kept as an int rather than a boolean; the bean applies no rule to which values are
     * allowed.
     */
    private int hasSignup;//当前登录用户是否报名
    private int type;//0：线下活动，1：线上活动

    /**
     * Same values as CardWallConstants.CARD_WALL_EVENT_TYPE_OFFLINE and CARD_WALL_EVENT_TYPE_LINE,
     * so getType() can be compared against either pair.
     */
    public static final int TYPE_OFFLINE_EVENT = 0;
    public static final int TYPE_LINE_EVENT = 1;

    public String getAddressInfo() {
        return addressInfo;
    }

    public int getAllowUserNum() {
        return allowUserNum;
    }

    public String getCost() {
        return cost;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHasSignup() {
        return hasSignup;
    }

    public long getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public String getPictures() {
        return pictures;
    }

    public int getSignUpNums() {
        return signUpNums;
    }

    public long getStartTime() {
        return startTime;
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

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setAllowUserNum(int allowUserNum) {
        this.allowUserNum = allowUserNum;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHasSignup(int hasSignup) {
        this.hasSignup = hasSignup;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setSignUpNums(int signUpNums) {
        this.signUpNums = signUpNums;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Stores any int; keeping it within the CARD_WALL_EVENT_* range is the caller's job.
     */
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
