/*
 * Serializable appointment record that mixes appointment fields (route, station, address,
 * coordinates, purposes, pictures, times) with poster and current-user fields (name, avatar, apply
 * flag, id and status). Apart from getAppointmentTime, the accessors read or write the field
 * directly; getAppointmentTime returns appointmentTime, or appointTime when that is empty.
 * AppointmentCardAdapter reads name before username, longitude and latitude for distance, and
 * joins route, station and address detail into one line.
 */
package com.example.shulu.app.appointment.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 约点bean
 */
public class AppointmentBean implements Serializable {

    /**
     * Three int codes 0, 1 and 2; nothing in this class compares them with status.
     */
    public static final int TYPE_WAITING = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_END = 2;

    /**
     * Separate from id below; both are long and both are 0 until set.
     */
    private long appointmentId;
    // 申请人id
    private String applicantId;
    // 线路id
    private String routeId;
    // 站点名称
    private String stationName;
    // 地址介绍
    private String addressProfile;
    // 经度
    private double longitude;
    // 纬度
    private double latitude;
    // 约点目的
    private List<String> purposes;
    // 约点描述
    private String description;
    // 约点时间
    private String appointTime;
    private int status;
    // 修改时间
    private String alterTime;
    private String alterStatus;
    private String createTime;
    // 有效状态
    private String delFlag;
    private String updateTime;

    private long id; // 约点id
    // 申请头像列表
    private List<String> applicantAvatars;
    // 用户姓名
    private String username;
    // 申请人数
    private int applyCount;
    // 地址详情
    private String addressDetail;
    private String score;
    /**
     * A long user id, while applicantId above is a String.
     */
    private long uid;
    // 图片地址
    private List<String> pictureUrls;
    // 为空时取 appointTime
    private String appointmentTime;
    // 用户头像
    private String avatar;
    // 约定成功时间
    private String successTime;
    // 对方头像
    private String otherAvatar;
    // 当前登录用户申请标记
    private int currUserApplyFlag = -1;
    // 当前登录用户申请id
    private long currUserApplyId = 0;

    // 申请状态
    private int currUserApplyStatus = -1;
    // 用户名
    private String name;
    // 用户性别
    private int gender;
    // 用户年龄
    private int age;
    // 顺路值
    private String matchDegree;

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressProfile() {
        return addressProfile;
    }

    public int getAge() {
        return age;
    }

    public String getAlterStatus() {
        return alterStatus;
    }

    public String getAlterTime() {
        return alterTime;
    }

    public List<String> getApplicantAvatars() {
        return applicantAvatars;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public int getApplyCount() {
        return applyCount;
    }

    /**
     * 当前登录用户申请状态
     */
    public int getApplyStatus() {
        // currUserApplyStatus starts at -1, so -1 means "never set" unless the data supplies it.
        return currUserApplyStatus;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public long getAppointmentId() {
        return appointmentId;
    }

    public String getAppointmentTime() {
        // An appointmentTime that is null or "" falls back to appointTime: "" with appointTime "X"
        // returns "X", and both null returns null.
        return TextUtils.isEmpty(appointmentTime) ? appointTime : appointmentTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * 当前用户申请flag
     */
    public int getCurrUserApplyFlag() {
        // Starts at -1, so an object never given a flag returns -1, not 0.
        return currUserApplyFlag;
    }

    /**
     * 当前用户申请Id
     */
    public long getCurrUserApplyId() {
        // Starts at 0, so 0 is also what a bean without an application id returns.
        return currUserApplyId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDescription() {
        return description;
    }

    public int getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        // Defaults to 0.0 when unset; AppointmentCardAdapter checks the longitude, not this value,
        // when deciding whether to show a distance.
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMatchDegree() {
        return matchDegree;
    }

    public String getName() {
        return name;
    }

    public String getOtherAvatar() {
        return otherAvatar;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public List<String> getPurposes() {
        return purposes;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    /**
     * Declared among the getters, but it is an ordinary instance field like the others.
     */
    private String routeName;

    public String getScore() {
        return score;
    }

    public String getStationName() {
        return stationName;
    }

    public int getStatus() {
        return status;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUsername() {
        return username;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressProfile(String addressProfile) {
        this.addressProfile = addressProfile;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlterStatus(String alterStatus) {
        this.alterStatus = alterStatus;
    }

    public void setAlterTime(String alterTime) {
        this.alterTime = alterTime;
    }

    public void setApplicantAvatars(List<String> applicantAvatars) {
        this.applicantAvatars = applicantAvatars;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setApplyStatus(int applyStatus) {
        // Writes the currUserApplyStatus field, the same one getApplyStatus reads.
        this.currUserApplyStatus = applyStatus;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrUserApplyFlag(int currUserApplyFlag) {
        this.currUserApplyFlag = currUserApplyFlag;
    }

    public void setCurrUserApplyId(long currUserApplyId) {
        this.currUserApplyId = currUserApplyId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMatchDegree(String matchDegree) {
        this.matchDegree = matchDegree;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherAvatar(String otherAvatar) {
        this.otherAvatar = otherAvatar;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public void setPurposes(List<String> purposes) {
        this.purposes = purposes;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
