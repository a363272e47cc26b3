/*
 * Stores app settings, login state and cached objects in Android SharedPreferences. Most values
 * live in one general file. The saved profile lives in the "user" file, and a per-user bean lives
 * in the "woshunlu_user" file under the profile's user id. Objects are written as JSON through
 * JsonUtils and parsed back on read. Several keys append the current user's id from the
 * application's user info, so a user must be set there before those keys are read or written. All
 * writes use apply, which makes the new value readable at once and writes it to disk in the
 * background.
 */
package com.example.shulu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.example.shulu.MyApplication;
import com.example.shulu.app.appointment.bean.AppointmentMatchingFilterBean;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.main.bean.MyAmapLocationBean;
import com.example.shulu.app.matching.bean.MatchingFilterBean;
import com.example.shulu.app.matching.bean.TrainGroupInfoBean;
import com.example.shulu.bean.WoShunLuSPUserBean;

/**
 * app的偏好配置
 */
public class AppPrefs {

    /**
     * token 偏好配置
     */
    public static void saveToken(String token) {
        // The application's in-memory token is updated as well as the file; getToken below reads
        // only the file.
        MyApplication.getInstance().setToken(token);

        // 更新本地token
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPre.edit();
        editor.putString("token", token);
        // apply makes the value visible to later reads of this preferences file at once; the disk
        // write happens in the background.
        editor.apply();
    }

    /**
     * 获取用户 token
     */
    public static String getToken() {
        SharedPreferences defaultPreferences = MyApplication.getInstance().getSharedPreferences("shunlu",
            Context.MODE_PRIVATE);
        // Returns the empty string when no token has been saved.
        return defaultPreferences.getString("token", "");
    }

    /**
     * 保存未登录状态下的 token
     */
    public static void saveUnloginToken(String token) {
        // This writes the same in-memory token slot as saveToken, so whichever of the two ran last
        // decides the application's token. The file keeps the two tokens under separate keys.
        MyApplication.getInstance().setToken(token);
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPre.edit();
        editor.putString("token_unlogin", token);
        editor.apply();
    }

    /**
     * 获取用户登录前的 token
     */
    public static String getUnloginToken() {
        SharedPreferences defaultPreferences = MyApplication.getInstance().getSharedPreferences("shunlu",
            Context.MODE_PRIVATE);

        // Returns the empty string when nothing has been saved under this key.
        return defaultPreferences.getString("token_unlogin", "");
    }

    public static boolean isHomeMapNewUserGuide() {
        SharedPreferences settings =
            MyApplication.getInstance().getSharedPreferences("shunlu", Context.MODE_PRIVATE);
        // Defaults to false when the flag has never been written.
        return settings.getBoolean("homeMapNewUserGuide", false);
    }

    public static boolean isFirstLogin() {
        SharedPreferences settings =
            MyApplication.getInstance().getSharedPreferences("shunlu", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as a first login until setFirstLogin(false)
        // is called.
        return settings.getBoolean("first_login", true);
    }

    public static void setFirstLogin(boolean isFirstLogin) {
        SharedPreferences settings =
            MyApplication.getInstance().getSharedPreferences("shunlu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("first_login", isFirstLogin);
        editor.apply();
    }

    /**
     * 保存用户数据
     */
    public static void saveUser(PersonalDataBean personalDataBean) {
        // The null check guards only the in-memory copy; a null bean still goes through toJson and
        // is stored below.
        if (personalDataBean != null) {
            MyApplication.getInstance().setUserInfo(personalDataBean.getUserInfoDTO());
        }

        String data = JsonUtils.toJson(personalDataBean);
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("user",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPre.edit();
        editor.putString("user", data);
        editor.apply();
    }

    /**
     * 清除用户偏好
     */
    public static void clearUserPrefs() {
        // Clears every key in the user file, which removes the saved profile; tokens and flags in
        // the general file are kept.
        MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().apply();
    }



    /**
     * 获取用户数据
     */
    public static PersonalDataBean getUser() {
        SharedPreferences defaultPreferences = MyApplication.getInstance().getSharedPreferences("user",
            Context.MODE_PRIVATE);
        String string = defaultPreferences.getString("user", "");
        // Parses whatever string is stored; with nothing saved, the empty string is passed to the
        // parser. getWoShunLuUser below dereferences this result directly.
        return JsonUtils.parseObject(string, PersonalDataBean.class);
    }

    public static void setPublishDynamicFirst(boolean isFirstPublish) {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPre.edit();

        editor.putBoolean("publishDynamicIsFirst", isFirstPublish);
        editor.apply();
    }

    public static boolean isPublishDynamicFirst() {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
            Context.MODE_PRIVATE);
        // Defaults to true until setPublishDynamicFirst stores another value.
        return shPre.getBoolean("publishDynamicIsFirst", true);
    }

    /**
     * 记录发布动态提示的展示时间
     */
    public static void savePublishDynamicShowTime() {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPre.edit();

        // Stores the current wall-clock time; isPublishDynamicToday later compares it by calendar
        // day only.
        editor.putLong("publishDynamicHasShow", System.currentTimeMillis());
        editor.apply();
    }

    public static boolean isPublishDynamicToday() {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
            Context.MODE_PRIVATE);

        long hasShowTime = shPre.getLong("publishDynamicHasShow",0L);

        // A key that was never written gives 0, the epoch, which is never today, so the result is
        // false.
        return DateUtil.isToday(hasShowTime);
    }

    public static void saveMatchingFilter(MatchingFilterBean matchingFilterBean) {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPre.edit();

        // The key is the prefix plus the current user id, e.g. user 42 gives "matchingFilter42",
        // so each account on the device keeps its own filter.
        editor.putString("matchingFilter" + MyApplication.getInstance().getUserInfo().getId(), JsonUtils.toJson(matchingFilterBean));
        editor.apply();
    }

    public static MatchingFilterBean getMatchingFilter() {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
            Context.MODE_PRIVATE);
        String result = shPre.getString("matchingFilter" + MyApplication.getInstance().getUserInfo().getId(), "");
        // With nothing saved for this user, a default with gender 2 and the default lines text is
        // built; it is returned but not saved.
        if (TextUtils.isEmpty(result)) {
            MatchingFilterBean defaultMatchingFilter = new MatchingFilterBean();
            // 默认筛选：性别 2，全城路友
            defaultMatchingFilter.setGender(2);
            defaultMatchingFilter.setLines("全城路友");

            return defaultMatchingFilter;
        } else {
            return JsonUtils.parseObject(result, MatchingFilterBean.class);
        }
    }

    /**
     * 保存预约的匹配筛选
     */
    public static void saveAppointmentMatchingFilter(AppointmentMatchingFilterBean matchingFilterBean) {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPre.edit();

        // A different prefix from saveMatchingFilter, so the appointment filter and the matching
        // filter of the same user do not overwrite each other.
        editor.putString("appointment_matchingFilter" + MyApplication.getInstance().getUserInfo().getId(), JsonUtils.toJson(matchingFilterBean));
        editor.apply();
    }

    public static AppointmentMatchingFilterBean getAppointmentMatchingFilter() {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        String result = shPre.getString("appointment_matchingFilter" + MyApplication.getInstance().getUserInfo().getId(), "");
        // Same default as getMatchingFilter; it is returned but not saved.
        if (TextUtils.isEmpty(result)) {
            AppointmentMatchingFilterBean defaultMatchingFilter = new AppointmentMatchingFilterBean();
            // 默认筛选：性别 2，全城路友
            defaultMatchingFilter.setGender(2);
            defaultMatchingFilter.setLines("全城路友");

            return defaultMatchingFilter;
        } else {
            return JsonUtils.parseObject(result, AppointmentMatchingFilterBean.class);
        }
    }

    /**
     * 保存城市名称
     */
    public static void saveCityName(String cityName) {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shPre.edit();
        edit.putString("cityName", cityName);
        edit.apply();
    }

    /**
     * 获取城市名称
     */
    public static String getCityName() {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        // Returns the empty string until saveCityName has been called.
        return shPre.getString("cityName", "");
    }

    /**
     * 缓存当前定位信息
     */
    public static MyAmapLocationBean saveAMapLocation(AMapLocation aMapLocation) {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPre.edit();

        // The AMap location is converted into the app's own bean before serializing. The same bean
        // is returned, so the caller holds exactly what was cached.
        MyAmapLocationBean amapLocationBean = MyAmapLocationBean.create(aMapLocation);

        editor.putString("aMapLocation", JsonUtils.toJson(amapLocationBean));

        editor.apply();

        return amapLocationBean;
    }

    /**
     * 获取缓存的位置信息
     */
    public static MyAmapLocationBean getAMapLocation() {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);

        String aMapLocationJsonString = shPre.getString("aMapLocation", "");

        MyAmapLocationBean myAMapLocation = JsonUtils.parseObject(aMapLocationJsonString, MyAmapLocationBean.class);

        // Falls back to an empty bean, so this method never returns null.
        if (myAMapLocation == null) {
            myAMapLocation = new MyAmapLocationBean();
        }

        // Logs the cached location on every read.
        LogUtils.logError("aMapLocation------" + JsonUtils.toJson(myAMapLocation));

        return myAMapLocation;
    }

    public static boolean isPermissionLocationDynamic() {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);

        // Defaults to false; this flag is separate from the one written by
        // setPermissionLocationMain.
        return shPre.getBoolean("permission_location_dynamic", false);
    }

    public static void setPermissionLocationDynamic(boolean permissionLocation) {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shPre.edit();
        edit.putBoolean("permission_location_dynamic", permissionLocation);
        edit.apply();
    }

    public static void setPermissionLocationMain(boolean permissionLocation) {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shPre.edit();
        edit.putBoolean("permission_location_main", permissionLocation);
        edit.apply();
    }

    private static String buildGuideKey(String guideId) {
        // The key combines the guide id and the current user id, e.g. guide "a" for user 7 ends in
        // "a_7", so each guide is tracked per account.
        return "appointment_dialog_btn_guide_" + guideId + "_" + MyApplication.getInstance().getUserInfo().getId();
    }

    public static boolean isGuideShown(String guideId) {
        // An empty guide id always reads as not shown, and markGuideShown never stores one.
        if (TextUtils.isEmpty(guideId)) {
            return false;
        }
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        return preferences.getBoolean(buildGuideKey(guideId), false);
    }

    public static void markGuideShown(String guideId) {
        if (TextUtils.isEmpty(guideId)) {
            return;
        }
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(buildGuideKey(guideId), true);
        editor.apply();
    }

    public static WoShunLuSPUserBean getWoShunLuUser() {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("woshunlu_user",
                Context.MODE_PRIVATE);

        // The key is the saved profile's user id as text. It comes from getUser() in the user
        // file, not from the application's user info, so a profile must have been saved.
        String woshunluString = shPre.getString(String.valueOf(getUser().getUserInfoDTO().getId()), "");

        WoShunLuSPUserBean woShunLuSpUserEntity = JsonUtils.parseObject(woshunluString, WoShunLuSPUserBean.class);

        // Falls back to an empty bean, so callers such as getTrainGroupInfo never receive null.
        if (woShunLuSpUserEntity == null) {
            woShunLuSpUserEntity = new WoShunLuSPUserBean();
        }

        return woShunLuSpUserEntity;
    }

    public static void saveWoShunLuUser(WoShunLuSPUserBean woShunLuSpUserEntity) {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("woshunlu_user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPre.edit();

        // Uses the same key as getWoShunLuUser, so each save replaces the whole bean for that
        // user.
        editor.putString(String.valueOf(getUser().getUserInfoDTO().getId()), JsonUtils.toJson(woShunLuSpUserEntity));

        editor.apply();
    }

    public static void saveWallCreateTipsTime(long timeLong) {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPre.edit();

        editor.putLong("wall_create_tips", timeLong);
        editor.apply();
    }

    /**
     * is10Tips chooses the interval: 10 days when true, 1 day when false. Each call that returns
     * true also resets the stored time, so the next call within the interval returns false.
     */
    public static boolean checkWallCreateTips(boolean is10Tips) {
        SharedPreferences shPre = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);

        // A never-written value of 0 sits decades in the past, so the first check returns true.
        long wallCreateTipsTimeLong = shPre.getLong("wall_create_tips", 0L);

        // abs makes the argument order irrelevant. daysBetween counts calendar-day boundaries, so
        // 23:50 yesterday to 00:10 today already counts as 1.
        int diffDay = Math.abs(DateUtil.daysBetween(System.currentTimeMillis(), wallCreateTipsTimeLong));
        LogUtils.logError("diffDay = " + diffDay);

        if (is10Tips) {
            // 10天提示一次
            if (diffDay >= 10) {
                saveWallCreateTipsTime(System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        } else {
            // 1天提示一次
            if (diffDay >= 1) {
                saveWallCreateTipsTime(System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        }
    }

    public static TrainGroupInfoBean getTrainGroupInfo() {
        // getWoShunLuUser never returns null, so only the inner field needs a fallback here.
        TrainGroupInfoBean infoBean = getWoShunLuUser().getTrainGroupInfoBean();

        if (infoBean == null) {
            infoBean = new TrainGroupInfoBean();
        }

        return infoBean;
    }


    public static void saveTrainGroupInfo(TrainGroupInfoBean infoBean) {
        // Read-modify-write of the whole per-user bean, so its other fields are kept when the
        // train group info changes.
        WoShunLuSPUserBean spUser = getWoShunLuUser();
        spUser.setTrainGroupInfoBean(infoBean);
        saveWoShunLuUser(spUser);
    }

    /**
     * 保存匹配的推送时间
     */
    public static void saveMatchPushTime() {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putLong("matchPush", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 判断距上次匹配推送是否已超过两分钟
     */
    public static boolean isMatchPushExpired() {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("shunlu",
                Context.MODE_PRIVATE);
        long timeMillis = preferences.getLong("matchPush", 0L);

        // 120000 ms is two minutes. The comparison is strict, so exactly two minutes is not yet
        // expired; a value never saved reads as 0, which is always expired.
        return System.currentTimeMillis() - timeMillis > 120000;
    }

}
