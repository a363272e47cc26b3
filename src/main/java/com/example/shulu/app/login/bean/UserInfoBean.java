/*
 * Holds one user's profile as a mutable bean of fields with paired getters and setters. The
 * getters for height, weight, constellation, school, areaIdPath, education and home turn null into
 * "", so their callers get text they can display directly. Name, avatar, status, signature,
 * mobile, area and the list getters return the raw field, which can still be null. getAge returns
 * the int as text, and getSignatureDefault puts a fixed text in place of a null signature. The
 * fields declared after the estoppel setters follow the same plain pattern.
 */
package com.example.shulu.app.login.bean;

import android.text.TextUtils;

import com.example.shulu.app.me.bean.JobBean;

import java.util.List;

public class UserInfoBean {

    private int shield;
    private String name;
    private String avatar;
    private int age;
    private String height;
    private String weight;
    private long birthday;
    private int gender;
    private String status;
    private String constellation;
    private String signature;
    private String createTime;
    private String home;
    private String school;
    private String areaIdPath;
    private int likeCount;
    private int activityLikeCount;
    private String mobile;
    private String area;
    private String education;
    private String aspiration;
    private List<String> hobbyTagsList;
    private List<String> jobTagsList;
    private long id;
    private int estoppelStatus;     //是否被封停
    private long estoppelStartDatetime; // 封停开始时间戳
    private long estoppelEndDatetime; // 封停结束时间戳
    private String estoppelType;  //封停类型

    /**
     * TextUtils.isEmpty counts both null and "" as empty. For a signature of "", this returns true
     * while getSignatureDefault still returns "" and not its fallback text.
     */
    public boolean isEmptySignature() {
        return TextUtils.isEmpty(signature);
    }

    public int getShield() {
        return shield;
    }

    public void setShield(int shield) {
        this.shield = shield;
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

    /**
     * Returns text although the field is an int, so an unset age reads "0" and never "". For
     * example, age 25 gives "25".
     */
    public String getAge() {
        return String.valueOf(age);
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Only null becomes "". Any other value, blank text included, is returned as it is.
     */
    public String getHeight() {
        return height == null ? "" : height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight == null ? "" : weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getConstellation() {
        return constellation == null ? "" : constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * The fallback text replaces only null. An empty signature passes through unchanged, unlike
     * the isEmptySignature check.
     */
    public String getSignatureDefault() {
        return signature == null ? "这个人很懒！什么都没有留下。" : signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * This getter also writes to the field. A null home, or the exact lowercase text "null", is
     * stored back as "" and returned, so later reads see "" as well. "NULL" or " null" are kept.
     */
    public String getHome() {
        return home = (home == null || home.equals("null")) ? "" : home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getSchool() {
        return school == null ? "" : school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getActivityLikeCount() {
        return activityLikeCount;
    }

    public void setActivityLikeCount(int activityLikeCount) {
        this.activityLikeCount = activityLikeCount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it alter this bean. It is null
     * until set.
     */
    public List<String> getHobbyTagsList() {
        return hobbyTagsList;
    }

    public void setHobbyTagsList(List<String> hobbyTagsList) {
        this.hobbyTagsList = hobbyTagsList;
    }

    public List<String> getJobTagsList() {
        return jobTagsList;
    }

    public void setJobTagsList(List<String> jobTagsList) {
        this.jobTagsList = jobTagsList;
    }

    /**
     * Unlike getAreaIdPath, this returns the raw field, so it may be null.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaIdPath() {
        return areaIdPath == null ? "" : areaIdPath;
    }

    public void setAreaIdPath(String areaIdPath) {
        this.areaIdPath = areaIdPath;
    }

    public String getEducation() {
        return education == null ? "" : education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getAspiration() {
        return aspiration;
    }

    public void setAspiration(String aspiration) {
        this.aspiration = aspiration;
    }

    public int getEstoppelStatus() {
        return estoppelStatus;
    }

    public void setEstoppelStatus(int estoppelStatus) {
        this.estoppelStatus = estoppelStatus;
    }

    public long getEstoppelStartDatetime() {
        return estoppelStartDatetime;
    }

    public void setEstoppelStartDatetime(long estoppelStartDatetime) {
        this.estoppelStartDatetime = estoppelStartDatetime;
    }

    public long getEstoppelEndDatetime() {
        return estoppelEndDatetime;
    }

    public void setEstoppelEndDatetime(long estoppelEndDatetime) {
        this.estoppelEndDatetime = estoppelEndDatetime;
    }

    public String getEstoppelType() {
        return estoppelType;
    }

    public void setEstoppelType(String estoppelType) {
        this.estoppelType = estoppelType;
    }

    /**
     * imgList and pictureList are set and read separately, and nothing in this class converts one
     * into the other.
     */
    private String imgList;
    private List<String> pictureList;
    private String homeJsonStr;
    private String homeCityCode;
    private List<String> myTagsList;
    private JobBean userJobTagDTO;
    private int friendNum;

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public String getHomeJsonStr() {
        return homeJsonStr;
    }

    public void setHomeJsonStr(String homeJsonStr) {
        this.homeJsonStr = homeJsonStr;
    }

    public String getHomeCityCode() {
        return homeCityCode;
    }

    public void setHomeCityCode(String homeCityCode) {
        this.homeCityCode = homeCityCode;
    }

    public List<String> getMyTagsList() {
        return myTagsList;
    }

    public void setMyTagsList(List<String> myTagsList) {
        this.myTagsList = myTagsList;
    }

    public JobBean getUserJobTagDTO() {
        return userJobTagDTO;
    }

    public void setUserJobTagDTO(JobBean userJobTagDTO) {
        this.userJobTagDTO = userJobTagDTO;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }
}
