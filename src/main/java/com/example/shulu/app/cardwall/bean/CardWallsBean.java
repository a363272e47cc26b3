/*
 * Represents one card wall: location, owner, status, clock counters, one event summary and paging
 * fields. It is a flat holder without logic; each setter stores its value unchecked and each
 * getter returns it unchanged, lists by reference. Status is a bare int whose codes are repeated
 * as constants both here and in CardWallConstants, so either set can be used for comparison.
 * Position is kept as double lat and lon plus both named and coded region strings, so callers can
 * filter by code or show names without converting.
 */
package com.example.shulu.app.cardwall.bean;

import java.util.List;

/**
 * 描述：卡墙
 */
public class CardWallsBean{

    /**
     * Same values as CardWallConstants.CARD_WALL_STATUS_*, with WALL_STATUS_CHANGE_OWNER standing
     * for that class's CHANGE_ADMIN at 40.
     */
    public static final int WALL_STATUS_REFUSE = 10;
    public static final int WALL_STATUS_AUDIT = 20;
    public static final int WALL_STATUS_NORMAL = 30;
    public static final int WALL_STATUS_CHANGE_OWNER = 40;
    public static final int WALL_STATUS_OFFLINE = 50;

    /**
     * Three separate clock counters are kept (clockNum, clockUserNum, clockAllNum); the bean never
     * derives one from another.
     */
    private int clockNum;//打卡次数
    private String city;
    private String pictures;//墙背景图片url
    private int unreadNum;//未读消息条数
    private long updateTime;
    private int clockUserNum;//活跃用户数
    private int clockAllNum;
    /**
     * Paging counters on a single wall item, as in CardWallTopicsBean; nothing checks them.
     */
    private int page;
    private String descInfo;//卡墙介绍
    private int createSource;
    private long id;

    /**
     * 墙状态 10 未审核通过，20 审核中 30 正常 40 转让中 50 墙下线
     */
    private int status;
    /**
     * Doubles here, whereas CardWallTopicsBean keeps coordinates as Strings.
     */
    private double lon;
    private int pageCount;
    /**
     * Plain int with no unit or range defined in this bean.
     */
    private int scope;
    private String street;
    private String linkUrl;//跳转到网页
    private String ownerName;//楼主的名称
    private long uid;//楼主id
    /**
     * Region codes are Strings, so leading zeros survive; the named fields city, county and
     * province are kept separately and are not checked against them.
     */
    private String cityCode;//市级代码
    private String name;//墙的名称
    /**
     * The name suggests three entries, but the list is stored as given with no size check.
     */
    private List<String> clockTopThreeAvatar;//打卡排行靠前的头像
    private String landMark;//地标
    private double lat;
    private String provinceCode;//省级代码
    private long createTime;
    /**
     * Field is named reson; getReson and setReson keep that spelling, so renaming it changes the
     * accessor names too.
     */
    private String reson;//审核失败的原因
    private String countyCode;//区级代码
    /**
     * Int flag with no allowed range enforced here.
     */
    private int clockStatus;//自己今日是否打过卡
    private String county;
    private String province;
    private String ownerAvatar;//楼主头像
    private int top;
    private int activityNum;//活动的数量
    /**
     * One embedded event summary alongside activityNum; nothing keeps the count and this object
     * consistent.
     */
    private CardWallEventDetailBean activityInfo;
    /**
     * Plain int type code; this bean defines no constants for it.
     */
    private int type;

    public CardWallEventDetailBean getActivityInfo() {
        return activityInfo;
    }

    public int getActivityNum() {
        return activityNum;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getClockAllNum() {
        return clockAllNum;
    }

    public int getClockNum() {
        return clockNum;
    }

    public int getClockStatus() {
        return clockStatus;
    }

    /**
     * Returns the stored list reference, so edits by the caller change this bean.
     */
    public List<String> getClockTopThreeAvatar() {
        return clockTopThreeAvatar;
    }

    public int getClockUserNum() {
        return clockUserNum;
    }

    public String getCounty() {
        return county;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public int getCreateSource() {
        return createSource;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public long getId() {
        return id;
    }

    public String getLandMark() {
        return landMark;
    }

    public double getLat() {
        return lat;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getPictures() {
        return pictures;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    /**
     * May be null when no review failure was recorded.
     */
    public String getReson() {
        return reson;
    }

    public int getScope() {
        return scope;
    }

    public int getStatus() {
        return status;
    }

    public String getStreet() {
        return street;
    }

    public int getTop() {
        return top;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setActivityInfo(CardWallEventDetailBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setActivityNum(int activityNum) {
        this.activityNum = activityNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setClockAllNum(int clockAllNum) {
        this.clockAllNum = clockAllNum;
    }

    public void setClockNum(int clockNum) {
        this.clockNum = clockNum;
    }

    public void setClockStatus(int clockStatus) {
        this.clockStatus = clockStatus;
    }

    public void setClockTopThreeAvatar(List<String> clockTopThreeAvatar) {
        this.clockTopThreeAvatar = clockTopThreeAvatar;
    }

    public void setClockUserNum(int clockUserNum) {
        this.clockUserNum = clockUserNum;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setCreateSource(int createSource) {
        this.createSource = createSource;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    /**
     * Accepts any int; staying within the WALL_STATUS_* codes is the caller's job.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    /**
     * Stores the long as given; no unit conversion is done.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }



}
