/*
 * Holds one user's profile for display: identity, body and background fields, free-text tags,
 * match data and picture lists. Several kinds of data appear twice, as one string and as a
 * List<String>: hobbyTags and hobbyTagsList, jobTags and jobTagsList, myTags and myTagsList. The
 * class never converts between the two forms, so each one is set and read on its own. A nested
 * UserJobTagDTOBean adds a further job tag group. Fields and accessors are mixed in no fixed
 * order, and all are plain and mutable.
 */
package com.example.shulu.app.matching.bean;

import java.util.List;

public class UserNearInfoRespVoBean {

    private int age;
    private String aspiration;
    private String avatar;
    private String constellation;
    private String education;
    private int gender;
    /**
     * height and weight are strings, not numbers, so this class does no arithmetic or numeric
     * comparison on them.
     */
    private String height;
    private String hobbyTags;
    private String home;
    /**
     * A long, while age, gender and status are ints, so large id values fit.
     */
    private long id;
    /**
     * A single string kept apart from pictureList below. Neither is built from the other.
     */
    private String imgList;
    private String jobTags;
    private String line;
    /**
     * A string, not a number, so the value is kept as given rather than computed here.
     */
    private String matchDegree;
    private String myTags;
    /**
     * The list form beside the myTags string. Setting one leaves the other as it was.
     */
    private List<String> myTagsList;

    public List<String> getMyTagsList() {
        return myTagsList;
    }

    public void setMyTagsList(List<String> myTagsList) {
        this.myTagsList = myTagsList;
    }

    public String getMyTags() {
        return myTags;
    }

    public void setMyTags(String myTags) {
        this.myTags = myTags;
    }
    /**
     * name and school are declared here between accessors. Their place in the class does not
     * affect how they are accessed.
     */
    private String name;
    private String school;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }
    /**
     * status is an int, and this class gives no meaning to any of its values.
     */
    private int status;
    private String weight;
    /**
     * commonRoute and commonTags are lists held as given. This class does not build them by
     * comparing its own tags or routes with another user's.
     */
    private List<String> commonRoute;
    private List<String> commonTags;
    private List<String> hobbyTagsList;
    private List<String> jobTagsList;

    /**
     * A nested job tag group, null until set. It holds its own professionTags and jobList, apart
     * from the jobTags and jobTagsList fields of this class.
     */
    private UserJobTagDTOBean userJobTagDTO;

    /**
     * An int count that defaults to 0.
     */
    private int shoulderNum;

    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getShoulderNum() {
        return shoulderNum;
    }

    public void setShoulderNum(int shoulderNum) {
        this.shoulderNum = shoulderNum;
    }
    public String getAspiration() {
        return aspiration;
    }
    public String getMatchDegree() {
        return matchDegree;
    }

    public void setMatchDegree(String matchDegree) {
        this.matchDegree = matchDegree;
    }

    public void setAspiration(String aspiration) {
        this.aspiration = aspiration;
    }

    /**
     * Returns pictureList, which is declared just below this method. Java lets methods use fields
     * declared later in the class.
     */
    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    private List<String> pictureList;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getCommonRoute() {
        return commonRoute;
    }

    public List<String> getCommonTags() {
        return commonTags;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getEducation() {
        return education;
    }

    public int getGender() {
        return gender;
    }

    public String getHeight() {
        return height;
    }

    /**
     * The string form of the hobby tags. getHobbyTagsList returns the separate list form, which
     * may hold different content.
     */
    public String getHobbyTags() {
        return hobbyTags;
    }

    public List<String> getHobbyTagsList() {
        return hobbyTagsList;
    }

    public String getHome() {
        return home;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the raw imgList string. getPictureList returns the separate list field.
     */
    public String getImgList() {
        return imgList;
    }

    public String getJobTags() {
        return jobTags;
    }

    public List<String> getJobTagsList() {
        return jobTagsList;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * May return null, so check it before reading its job list.
     */
    public UserJobTagDTOBean getUserJobTagDTO() {
        return userJobTagDTO;
    }

    public String getWeight() {
        return weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommonRoute(List<String> commonRoute) {
        this.commonRoute = commonRoute;
    }

    public void setCommonTags(List<String> commonTags) {
        this.commonTags = commonTags;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHobbyTags(String hobbyTags) {
        this.hobbyTags = hobbyTags;
    }

    public void setHobbyTagsList(List<String> hobbyTagsList) {
        this.hobbyTagsList = hobbyTagsList;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public void setJobTags(String jobTags) {
        this.jobTags = jobTags;
    }

    public void setJobTagsList(List<String> jobTagsList) {
        this.jobTagsList = jobTagsList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserJobTagDTO(UserJobTagDTOBean userJobTagDTO) {
        this.userJobTagDTO = userJobTagDTO;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
