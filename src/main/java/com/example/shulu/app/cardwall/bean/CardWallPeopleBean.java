/*
 * Describes one person linked to a wall, with equality based on id alone and a message getter that
 * falls back between two fields. Because equals and hashCode both use only id, beans that differ
 * in name, avatar or counts still collapse to one entry in a HashSet or a HashMap key.
 */
package com.example.shulu.app.cardwall.bean;

import android.text.TextUtils;

import java.util.Objects;

/**
 * 描述：卡墙的楼主，打开过卡墙的人；点过赞或者点过打卡的人
 */
public class CardWallPeopleBean{

    private int age;
    private String avatar;//头像
    private int clockNum;//打卡次数
    /**
     * The 0 and 1 meanings come from the note; the setter stores any int.
     */
    private int hide;//是否屏蔽， 0不屏蔽，1屏蔽
    private long id;
    private int gender;//用户性别
    private String jobTags;//多个逗号分割
    private String leaveMessage;//楼主留言
    private String name;

    private String recentMessage;//最新留言

    /**
     * Compares only id, and requires the exact same runtime class, so a subclass instance is never
     * equal to a base instance even with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardWallPeopleBean that = (CardWallPeopleBean) o;
        // Example: two beans with id 7, named differently, are equal; adding both to a HashSet
        // keeps only the first.
        return id == that.id;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getClockNum() {
        return clockNum;
    }

    public int getGender() {
        return gender;
    }

    public int getHide() {
        return hide;
    }

    public long getId() {
        return id;
    }

    public String getJobTags() {
        return jobTags;
    }

    // 留言为空时退回到最新留言
    public String getLeaveMessage() {
        // Example: leaveMessage "" and recentMessage "hi" return "hi"; leaveMessage "ok" returns
        // "ok" whatever recentMessage holds.
        if(TextUtils.isEmpty(leaveMessage) && !TextUtils.isEmpty(recentMessage)){
            return recentMessage;
        }
        return leaveMessage;
    }

    public String getName() {
        return name;
    }

    public String getRecentMessage() {
        return recentMessage;
    }

    /**
     * Hashes only id, matching equals, so beans equal by id always share a hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClockNum(int clockNum) {
        this.clockNum = clockNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJobTags(String jobTags) {
        this.jobTags = jobTags;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecentMessage(String recentMessage) {
        this.recentMessage = recentMessage;
    }
}
