/*
 * Sets the unread count on the app's launcher icon through a launcher-specific route chosen by the
 * device brand. A broadcast carries the count, package and launch class for one brand; the other
 * brands receive a ContentResolver.call on a provider URI with the data in a Bundle. Brands that
 * don't match do nothing. Every route catches its own exceptions, so a missing launcher provider
 * never reaches the caller.
 */
package com.example.shulu.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class BadgeUtils {

    /**
     * Returns "" when the package has no launch intent, and setSamsungBadge then skips sending its
     * broadcast.
     */
    private static String getLauncherClassName(Context context) {
        ComponentName launchComponent = getLaunchComponent(context);
        return (null != launchComponent ? launchComponent.getClassName() : "");
    }

    private static ComponentName getLaunchComponent(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (null != launchIntent) {
            return launchIntent.getComponent();
        }
        return null;
    }

    public static void setBadgeCount(Context context, int badgeCount) { //badgeCount-->传入未读数据数
        // Negative counts and a null context are ignored. Zero passes through and is sent like any
        // other count.
        if (badgeCount < 0 || context == null) {
            return;
        }
        String brand = Build.BRAND;
        Log.d("BRAND",brand);
        // The brand is lowercased so that case differences in Build.BRAND still match. Two brand
        // strings share the same provider route.
        switch (brand.toLowerCase()) {
            case "samsung":
                setSamsungBadge(badgeCount, context);  //三星设置logo角标
                break;
            case "huawei":
            case "honor":
                setHuaweiBadge(context,badgeCount);  //华为设置
                break;
            case "lenovo":
                setLenovoBadge(badgeCount, context); //联想设置
                break;
        }
    }


    /**
     * 华为设置角标数字
     */
    private static void setHuaweiBadge(Context context, int num) {
        // Package and class are fixed strings here and are not read from the package manager, so
        // they must match the app's real launch activity.
        String launcherClassName = "com.example.shulu.app.login.activity.SplashActivity";
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", "com.example.shulu");
            bundle.putString("class", launcherClassName);
            bundle.putInt("badgenumber", num);
            // The provider method receives the Bundle as its extras. If the provider is absent,
            // the exception is swallowed without logging.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle);
        } catch (Exception e) {

        }
    }


    private static void setSamsungBadge(int badgeCount, Context context) {
        try {
            // 获取应用的启动类，可以当做程序入口类
            String mainClassName = getLauncherClassName(context);
            // With no launch activity there is no icon to badge, so nothing is broadcast.
            if (TextUtils.isEmpty(mainClassName)) {
                return;
            }
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            //数字
            intent.putExtra("badge_count", badgeCount);
            // 包名
            intent.putExtra("badge_count_package_name", context.getPackageName());
            // 入口类名
            intent.putExtra("badge_count_class_name", mainClassName);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setLenovoBadge(int badgeCount, Context context) {
        try {
            Bundle bundle = new Bundle();
            // An empty shortcut-id list is sent along with the count.
            bundle.putStringArrayList("app_shortcut_custom_id", new ArrayList<String>());
            //当前应用需要显示的数字
            bundle.putInt("app_badge_count", badgeCount);
            Uri uri = Uri.parse("content://com.android.badge/badge");
            context.getContentResolver().call(uri, "setAppBadgeCount", null, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
