/*
 * Holds one post's data and converts it to and from DBDynamicBean, a flat form that keeps the
 * route as one JSON string and the pictures as one comma-separated string. The two static parse
 * overloads are picked by argument type: parse(DBDynamicBean) rebuilds the lists, and
 * parse(DynamicBean) flattens them back. Only a shared subset of fields makes the trip. The rest,
 * such as lat, lon, topicInfos, relationStatus and the wall DTOs, is set only through the setters,
 * so parse(DBDynamicBean) leaves it at 0 or null.
 */
package com.example.shulu.app.main.bean;

import android.text.TextUtils;

import com.example.shulu.app.cardwall.bean.CardWallEventDetailBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.utils.JsonUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DynamicBean  {
    private long activityId;
    private int age;
    private String avatar;
    private int commentsCount;
    private String content;
    private int expandStatus = 0;//0是未展开，1是展开
    private int gender;
    private String hasRecord;
    private int height;
    private int hide;

    private long id;

    //是否是朋友
    private int isMyFriend;
    private double lat;
    private int likeCount;
    private String location;
    private double lon;
    private String name;
    private int onMyWay;

    //查看权限 1:表示所有人可见 2:表示自己可见
    private int permissionStatus;
    /**
     * Picture entries in stored order. When parse(DBDynamicBean) fills this list, it comes from
     * Arrays.asList or Collections.singletonList, so add or remove on it throws
     * UnsupportedOperationException; to change its length, pass a new list to setPicList.
     */
    private List<String> picList;

    /**
     * 当前登录用户与对应的动态信息用户的关系：0代表陌生人；1代表关注；2代表粉丝；3代表好友
     */
    private String relationStatus;
    private long refreshDate;
    private String showTime;
    private CardWallEventDetailBean shunluWallActivityDTO;
    private CardWallsBean shunluWallsDTO;
    private List<TopicMainBean> topicInfos;
    private List<String> topicNames;
    private int type;
    private long uid;
    private long wallId;
    /**
     * Route segments in order, as DynamicLineBean items; in DBDynamicBean the same list is kept as
     * JSON text.
     */
    private List<DynamicLineBean> wayPath;
    private String wayTime;
    private int width;
    /**
     * Builds a bean from the flat form by copying the shared scalar fields one by one, then
     * rebuilding the route and picture lists from their strings. A null argument throws
     * NullPointerException at the first getter call.
     */
    public static DynamicBean parse(DBDynamicBean bean) {
        DynamicBean dynamicBean = new DynamicBean();
        dynamicBean.setId(bean.getId());
        dynamicBean.setLikeCount(bean.getLikeCount());
        dynamicBean.setPermissionStatus(bean.getPermissionStatus());
        dynamicBean.setAvatar(bean.getAvatar());
        dynamicBean.setName(bean.getName());
        dynamicBean.setAge(bean.getAge());
        dynamicBean.setCommentsCount(bean.getCommentsCount());
        dynamicBean.setContent(bean.getContent());
        dynamicBean.setGender(bean.getGender());
        dynamicBean.setHasRecord(bean.getHasRecord());

        // TextUtils.isEmpty is true for null and for "", so a missing route leaves wayPath null
        // and JsonUtils is not called.
        if(!TextUtils.isEmpty(bean.getPath())){
            // Reads the JSON array text into DynamicLineBean items and stores the result as
            // JsonUtils returns it.
            List<DynamicLineBean> lineBeans = JsonUtils.parseArray(bean.getPath(), DynamicLineBean.class);
            dynamicBean.setWayPath(lineBeans);
        }
        dynamicBean.setShowTime(bean.getShowTime());
        dynamicBean.setType(bean.getType());
        dynamicBean.setUid(bean.getUid());
        dynamicBean.setWayTime(bean.getWayTime());
        // Same empty test as for the route: a null or "" picture string leaves picList null. An
        // empty list saved by parse(DynamicBean) comes back this way too, as null.
        if(!TextUtils.isEmpty(bean.getPicList())){
            // Example: "a.jpg,b.jpg" splits into ["a.jpg", "b.jpg"]. String.split drops trailing
            // empty pieces, so "a.jpg," gives ["a.jpg"], but a leading comma keeps an empty first
            // entry: ",a.jpg" gives ["", "a.jpg"].
            if(bean.getPicList().contains(",")){
                List<String> strings = Arrays.asList(bean.getPicList().split(","));
                dynamicBean.setPicList(strings);
            }else{
                // Without a comma the whole string is the single entry, e.g. "a.jpg" gives
                // ["a.jpg"]. split(",") would yield the same content, so both branches agree and
                // differ only in list type.
                dynamicBean.setPicList(Collections.singletonList(bean.getPicList()));
            }

        }
        return dynamicBean;
    }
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

    public int getExpandStatus() {
        return expandStatus;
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

    public int getIsMyFriend() {
        return isMyFriend;
    }

    public double getLat() {
        return lat;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLocation() {
        return location;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getOnMyWay() {
        return onMyWay;
    }

    public int getPermissionStatus() {
        return permissionStatus;
    }

    public List<String> getPicList() {
        return picList;
    }

    public long getRefreshDate() {
        return refreshDate;
    }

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

    public List<TopicMainBean> getTopicInfos() {
        return topicInfos;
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

    public void setExpandStatus(int expandStatus) {
        this.expandStatus = expandStatus;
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

    public void setIsMyFriend(int isMyFriend) {
        this.isMyFriend = isMyFriend;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnMyWay(int onMyWay) {
        this.onMyWay = onMyWay;
    }

    public void setPermissionStatus(int permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setRefreshDate(long refreshDate) {
        this.refreshDate = refreshDate;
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

    public void setTopicInfos(List<TopicMainBean> topicInfos) {
        this.topicInfos = topicInfos;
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

    /**
     * Flattens a bean into DBDynamicBean, copying the same subset of fields that
     * parse(DBDynamicBean) reads, so a round trip keeps those fields and drops the rest. The route
     * becomes JSON text and the picture list becomes one comma-joined string.
     */
    public static DBDynamicBean parse(DynamicBean bean) {
        DBDynamicBean dbDynamicBean = new DBDynamicBean();
        dbDynamicBean.setId(bean.getId());
        dbDynamicBean.setLikeCount(bean.getLikeCount());
        dbDynamicBean.setPermissionStatus(bean.getPermissionStatus());
        dbDynamicBean.setAvatar(bean.getAvatar());
        dbDynamicBean.setName(bean.getName());
        dbDynamicBean.setAge(bean.getAge());
        dbDynamicBean.setCommentsCount(bean.getCommentsCount());
        dbDynamicBean.setContent(bean.getContent());
        dbDynamicBean.setGender(bean.getGender());
        dbDynamicBean.setHasRecord(bean.getHasRecord());
        dbDynamicBean.setPath(JsonUtils.toJson(bean.getWayPath()));
        dbDynamicBean.setShowTime(bean.getShowTime());
        dbDynamicBean.setType(bean.getType());
        dbDynamicBean.setUid(bean.getUid());
        dbDynamicBean.setWayTime(bean.getWayTime());

        // A null list leaves the flat picList unset. An empty list still enters this block and
        // yields "", which parse(DBDynamicBean) reads back as a null picList.
        if(bean.getPicList()!=null){
            StringBuilder builder = new StringBuilder();
            // Puts a comma between entries and none after the last, checked by index: ["a", "b",
            // "c"] becomes "a,b,c", and ["a"] becomes "a". Entries must not contain commas,
            // because parse(DBDynamicBean) splits on every comma.
            for (int i = 0; i < bean.getPicList().size(); i++) {
                builder.append(bean.getPicList().get(i));
                if(i!=bean.getPicList().size()-1){
                    builder.append(",");
                }
            }
            dbDynamicBean.setPicList(builder.toString());
        }

        return dbDynamicBean;
    }
}
