/*
 * Describes one application with its id, applicant avatar, uid, name, creation time, match value
 * and an int status, as plain getters and setters. The name accessors are called getUname and
 * setUname while the field is username, so bean-property code sees "uname".
 */
package com.example.shulu.app.appointment.bean;

public class AppointmentApplyBean {
    // 申请id
    private long applyId;
    // 头像
    private String avatar;
    // 申请时间
    private String createTime;
    // 顺路值
    private String matchDegree;
    /**
     * Stored as given; nothing in this class checks its range.
     */
    private int status;
    // 顺路id
    private long uid;
    // 顺路名称
    private String username;

    public long getApplyId() {
        return applyId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMatchDegree() {
        return matchDegree;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns the username field despite the accessor name.
     */
    public String getUname() {
        return username;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMatchDegree(String matchDegree) {
        this.matchDegree = matchDegree;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUname(String username) {
        this.username = username;
    }

}
