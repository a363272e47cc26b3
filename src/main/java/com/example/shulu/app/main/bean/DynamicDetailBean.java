/*
 * Holds one post together with the comments on it, in userCommentDTOList. Many fields share names
 * and types with DynamicBean. Here the route exists twice, as the path string and as the parsed
 * wayPath list, and start and status appear only in this class. It is a plain holder: nothing in
 * this class converts between its fields or to DynamicBean, so each getter returns exactly what
 * was last set.
 */
package com.example.shulu.app.main.bean;

import com.example.shulu.app.cardwall.bean.CardWallEventDetailBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;

import java.util.List;

public class DynamicDetailBean {
    private long activityId;
    private int age;
    private String avatar;
    /**
     * commentsCount is a separate figure; it is not derived from the size of userCommentDTOList.
     */
    private int commentsCount;
    private String content;
    private int gender;
    private String hasRecord;
    private int height;
    private int hide;
    private long id;
    private int likeCount;
    private String location;
    private String name;
    /**
     * Route as one string. wayPath below holds route segments as objects, and nothing here keeps
     * the two in step, so code reading one must know which one the source filled.
     */
    private String path;

    //查看权限 1:表示所有人可见 2:表示自己可见
    private int permissionStatus;
    /**
     * Pictures are already a list here, unlike the comma-joined string in the flat form
     * DynamicBean converts to.
     */
    private List<String> picList;

    /**
     * 当前登录用户与对应的动态信息用户的关系：0代表陌生人；1代表关注；2代表粉丝；3代表好友
     */
    private String relationStatus;

    private String showTime;
    /**
     * Uses the same CardWallEventDetailBean and CardWallsBean types as the matching fields in
     * DynamicBean, so values can be passed across to DynamicBean without conversion.
     */
    private CardWallEventDetailBean shunluWallActivityDTO;
    private CardWallsBean shunluWallsDTO;
    private String start;
    private int status;
    private List<String> topicNames;
    private int type;
    private long uid;
    /**
     * Comments delivered with the post, each a DynamicCommentBean that may carry its own nested
     * replies; the list is null until set.
     */
    private List<DynamicCommentBean> userCommentDTOList;
    private long wallId;
    /**
     * Same element type DynamicBean uses for its route, so a list can go straight into
     * DynamicBean.setWayPath.
     */
    private List<DynamicLineBean> wayPath;
    private String  wayTime;
    private int width;

    public long getActivityId() {
        return activityId;
    }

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

    public int getHeight() {
        return height;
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

    public String getLocation() {
        return location;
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

    public List<String> getPicList() {
        return picList;
    }

    /**
     * Returned as a String, so the relation codes in the field's note are compared as text, e.g.
     * "3".equals(getRelationStatus()).
     */
    public String getRelationStatus() {
        return relationStatus;
    }

    public String getShowTime() {
        return showTime;
    }

    public CardWallEventDetailBean getShunluWallActivityDTO() {
        return shunluWallActivityDTO;
    }

    public CardWallsBean getShunluWallsDTO() {
        return shunluWallsDTO;
    }

    public String getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getTopicNames() {
        return topicNames;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public List<DynamicCommentBean> getUserCommentDTOList() {
        return userCommentDTOList;
    }

    public long getWallId() {
        return wallId;
    }

    public List<DynamicLineBean> getWayPath() {
        return wayPath;
    }

    public String getWayTime() {
        return wayTime;
    }

    public int getWidth() {
        return width;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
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

    public void setHeight(int height) {
        this.height = height;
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

    public void setLocation(String location) {
        this.location = location;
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

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setShunluWallActivityDTO(CardWallEventDetailBean shunluWallActivityDTO) {
        this.shunluWallActivityDTO = shunluWallActivityDTO;
    }

    public void setShunluWallsDTO(CardWallsBean shunluWallsDTO) {
        this.shunluWallsDTO = shunluWallsDTO;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopicNames(List<String> topicNames) {
        this.topicNames = topicNames;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserCommentDTOList(List<DynamicCommentBean> userCommentDTOList) {
        this.userCommentDTOList = userCommentDTOList;
    }

    public void setWallId(long wallId) {
        this.wallId = wallId;
    }

    public void setWayPath(List<DynamicLineBean> wayPath) {
        this.wayPath = wayPath;
    }

    public void setWayTime(String wayTime) {
        this.wayTime = wayTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
