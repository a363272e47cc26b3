package com.example.shulu.app.me.bean;

/**
 * 我的页 - 我的爱 返回数据实体类
 */
public class MyLoveBean {

    //我喜欢的人
    public static final int TYPE_ME_LOVE = 1;

    //喜欢我的人
    public static final int TYPE_LOVE_ME = 0;

    //用户名
    private String name;

    //年龄
    private int age;

    //头像
    private String avatar;

    //性别
    private int gender;

    //创建时间
    private long createTime;

    /**
     * A long like toUid; the two ids sit side by side, and no method here relates them.
     */
    private long uid;

    //所喜欢的人的ID
    private long toUid;

    //职业信息
    private JobBean userJobTagDTO;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public long getToUid() {
        return toUid;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns null until setUserJobTagDTO is called, because the field has no initial value.
     */
    public JobBean getUserJobTagDTO() {
        return userJobTagDTO;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserJobTagDTO(JobBean userJobTagDTO) {
        this.userJobTagDTO = userJobTagDTO;
    }
}
