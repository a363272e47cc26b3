/*
 * Represents one dynamic post on a wall: author details, content, media, location, counters and
 * the topics attached to it. It is a flat holder with no logic; each getter returns its field as
 * stored, including list references. Author data (name, avatar, age, gender) sits beside post
 * data, so one object serves a list row without a second lookup. The three int constants select
 * which posts to list and share values with CardWallConstants' action types.
 */
package com.example.shulu.app.cardwall.bean;

import com.example.shulu.app.main.bean.TopicMainBean;

import java.util.List;

/**
 * No equals or hashCode override, so two beans with the same id remain distinct in collections.
 */
public class CardWallTopicsBean {
    private int age;
    private String avatar;
    private long commentsCount;
    private String content;
    private long createTime; //地脉创建时间
    /**
     * A second long timestamp beside createTime; the bean does not relate the two or define their
     * unit.
     */
    private long effectiveTime;
    private int gender;
    /**
     * Height and width are plain ints with no link to picList; which picture they describe is not
     * fixed here.
     */
    private int height;
    private int hiddenDynamic;
    private int hide;
    private long id; //地脉id
    /**
     * Flags such as isDel, hide, hiddenDynamic and isMyFriend are ints with no allowed range
     * enforced.
     */
    private int isDel;
    private int isMyFriend;
    /**
     * Coordinates are Strings here, unlike the double lat and lon in CardWallsBean, so comparing
     * the two needs parsing.
     */
    private String lat;
    private long likeCount;
    private String location; //发布地脉的地点
    private String lon;
    private String name;
    /**
     * Paging counters carried inside each item rather than in a wrapper; the bean does not check
     * them against the list they arrive in.
     */
    private int page;
    private int pageCount;
    private List<String> picList;
    private int relationStatus;
    /**
     * The share count is an int while the like, view and comment counts are longs, so this one
     * field has the smaller range.
     */
    private int shareCount;
    /**
     * A preformatted time string kept beside the long timestamps; nothing here keeps it in sync
     * with createTime.
     */
    private String showTime;
    private String title;  //地脉标题
    /**
     * Topic id is a String while the post id is a long, so the two cannot be compared directly.
     */
    private String topicId;
    private List<String> topicNames;//地脉话题
    private long uid; //用户的id
    private long viewCount;
    private long wallId;
    private int width;

    /**
     * A second topic list of TopicMainBean beside the plain topicNames strings; the bean does not
     * keep the two lists aligned.
     */
    private List<TopicMainBean> topicInfos;

    /**
     * TYPE_CREATR (1) and TYPE_CLOCK (2) match CardWallConstants.TYPE_WALL_CREATE and
     * TYPE_WALL_CLOCK; TYPE_ALL (0) has no counterpart there.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CREATR = 1;
    public static final int TYPE_CLOCK = 2;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCommentsCount() {
        return commentsCount;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public int getHiddenDynamic() {
        return hiddenDynamic;
    }

    public int getHide() {
        return hide;
    }

    public long getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getIsMyFriend() {
        return isMyFriend;
    }

    public String getLat() {
        return lat;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public String getLocation() {
        return location;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Returns the stored list itself, so callers that edit it change this bean.
     */
    public List<String> getPicList() {
        return picList;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public List<TopicMainBean> getTopicInfos() {
        return topicInfos;
    }

    /**
     * May be null if never set; no empty-list fallback.
     */
    public List<String> getTopicNames(){
        return topicNames;
    }

    public long getUid() {
        return uid;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getWallId() {
        return wallId;
    }

    public int getWidth() {
        return width;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentsCount(long commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHiddenDynamic(int hiddenDynamic) {
        this.hiddenDynamic = hiddenDynamic;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsMyFriend(int isMyFriend) {
        this.isMyFriend = isMyFriend;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    /**
     * Takes an int, unlike the long setters for the like and view counts.
     */
    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Stores the reference as given; clearing the source list later also empties this field.
     */
    public void setTopicInfos(List<TopicMainBean> topicInfos) {
        this.topicInfos = topicInfos;
    }

    public void setTopicNames(List<String> topicNames) {
        this.topicNames = topicNames;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public void setWallId(long wallId) {
        this.wallId = wallId;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
