/*
 * Stores one blocked user's gender, id, name, avatar and age as a DBFlow model row. The parse step
 * fills all five fields from a user profile in place.
 */
package com.example.shulu.app.me.bean;

import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.utils.NumberUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A blocked user (MyBlacklistBean_Table), keyed by uid.
 */
public class MyBlacklistBean extends BaseModel {
    private int gender;
    private long uid;
    private String name;
    private String avatar;
    private int age;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /** Fills this row from a user's profile and returns it. */
    public MyBlacklistBean parse(UserInfoBean user) {
        // user must be non-null. Otherwise this first read throws NullPointerException before any
        // field has changed.
        uid = user.getId();
        name = user.getName();
        avatar = user.getAvatar();
        gender = user.getGender();
        // The profile's age is converted through NumberUtils rather than copied, so the int column
        // gets a number whatever form getAge returns.
        age = NumberUtils.parseIntOrZero(user.getAge());
        // Returning this lets a caller fill the row and save it in one expression.
        return this;
    }
}
