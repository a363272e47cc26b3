/*
 * One wall dynamic as the server returns it: title, text, author details, counts, media, a route,
 * topics and its first-level comments. It has only fields with getter/setter pairs and no logic.
 * WallDynamicList carries a list of these in result. Each one holds WallDynamicCommentBean items,
 * and those in turn hold second-level replies.
 */
package com.example.shulu.app.cardwall.bean;

import com.example.shulu.app.main.bean.DynamicLineBean;

import java.util.List;

public class WallDynamicDetailBean {

    /**
     * Numeric code that callers read. This class gives its values no meaning, and like the other
     * int fields it defaults to 0 when absent.
     */
    private int status;
    private String title;
    /**
     * Display time kept as a preformatted String, unlike the long createTime on comments, so it is
     * shown as given and not formatted here.
     */
    private String showTime;
    private String content;
    /**
     * Counts are stored apart from the lists. commentsCount need not equal the size of
     * shunluWallsCommentDTOS, and likeCount is not derived from anything here.
     */
    private int commentsCount;
    private int shareCount;
    /**
     * id identifies this dynamic, and wallId is the wall it was posted on. Both are primitive
     * longs and read 0 when not supplied.
     */
    private long id;
    private long wallId;
    private long uid;
    private String name;
    private int gender;
    private String avatar;
    private int age;
    private String location;
    /**
     * path, width and height are stored side by side. width and height are plain ints, so they
     * read 0 when not supplied.
     */
    private String path;
    private int width;
    private int height;
    private int likeCount;
    private int hide;
    /**
     * Like relationStatus, this is a String rather than a boolean or int, so comparisons are on
     * text and the value can be null.
     */
    private String hasRecord;
    private String relationStatus;
    private int permissionStatus;
    /**
     * Every List field here is null until set, so callers iterating picList, wayPath, the comments
     * or topicNames must check for null first.
     */
    private List<String> picList;
    /**
     * DynamicLineBean entries kept in the order supplied. No sorting or checking is done here.
     */
    private List<DynamicLineBean> wayPath;
    /**
     * First-level comments. Each one holds its own list of second-level replies.
     */
    private List<WallDynamicCommentBean> shunluWallsCommentDTOS;
    private List<String> topicNames;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getWallId() {
        return wallId;
    }

    public void setWallId(long wallId) {
        this.wallId = wallId;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public String getHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(String hasRecord) {
        this.hasRecord = hasRecord;
    }

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    public int getPermissionStatus() {
        return permissionStatus;
    }

    public void setPermissionStatus(int permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public List<DynamicLineBean> getWayPath() {
        return wayPath;
    }

    public void setWayPath(List<DynamicLineBean> wayPath) {
        this.wayPath = wayPath;
    }

    public List<WallDynamicCommentBean> getShunluWallsCommentDTOS() {
        return shunluWallsCommentDTOS;
    }

    public void setShunluWallsCommentDTOS(List<WallDynamicCommentBean> shunluWallsCommentDTOS) {
        this.shunluWallsCommentDTOS = shunluWallsCommentDTOS;
    }

    public List<String> getTopicNames() {
        return topicNames;
    }

    public void setTopicNames(List<String> topicNames) {
        this.topicNames = topicNames;
    }

}
