package com.example.shulu;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.bean.MyAmapLocationBean;
import com.example.shulu.t.GeneratedDatabaseHolder;
import com.example.shulu.utils.AppPrefs;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The application: holds the signed-in user's token and profile and the last location fix in
 * memory, each backed by its saved copy in AppPrefs.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private String token;
    private UserInfoBean userInfo;
    private MyAmapLocationBean amapLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FlowManager.init(new FlowConfig.Builder(this).addDatabaseHolder(GeneratedDatabaseHolder.class).build());
        ARouter.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * The token set in this run, else the one saved at sign-in.
     */
    public String getToken() {
        return TextUtils.isEmpty(token) ? AppPrefs.getToken() : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The user set in this run, else the one saved at sign-in; null when nobody is signed in.
     */
    public UserInfoBean getUserInfo() {
        if (userInfo == null) {
            PersonalDataBean user = AppPrefs.getUser();
            userInfo = user == null ? null : user.getUserInfoDTO();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public MyAmapLocationBean getAmapLocation() {
        if (amapLocation == null) {
            amapLocation = AppPrefs.getAMapLocation();
        }
        return amapLocation;
    }

    public void setAmapLocation(AMapLocation location) {
        amapLocation = AppPrefs.saveAMapLocation(location);
    }

    /**
     * Signs the user out on this device: the token and the saved profile are dropped.
     */
    public void clearUserData() {
        AppPrefs.saveToken("");
        AppPrefs.clearUserPrefs();
        userInfo = null;
    }
}
