/*
 * Holds one friend application under review: the applicant's age, gender, name, avatar, path and
 * jobTag, the verifyContent text, a wayPath list of DynamicLineBean and a wayWill integer. Each
 * field has a plain getter and setter with no checks, so numbers stay 0 and references stay null
 * until set.
 */
package com.example.shulu.app.im.bean;

import com.example.shulu.app.main.bean.DynamicLineBean;

import java.util.List;

//申请好友审核
public class FriendApplyAuditBean {

    private int age;
    private String avatar;
    private int gender;
    private String jobTag;
    private String name;
    private String path;
    private String verifyContent;
    /**
     * getWayPath returns this same list object rather than a copy, so edits made through the
     * returned list change the bean.
     */
    private List<DynamicLineBean> wayPath;
    private int wayWill;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getJobTag() {
        return jobTag;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getVerifyContent() {
        return verifyContent;
    }

    public List<DynamicLineBean> getWayPath() {
        return wayPath;
    }

    public int getWayWill() {
        return wayWill;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setJobTag(String jobTag) {
        this.jobTag = jobTag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVerifyContent(String verifyContent) {
        this.verifyContent = verifyContent;
    }

    public void setWayPath(List<DynamicLineBean> wayPath) {
        this.wayPath = wayPath;
    }

    public void setWayWill(int wayWill) {
        this.wayWill = wayWill;
    }
}
