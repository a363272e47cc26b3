/*
 * Returns the platform's ANDROID_ID, read from Settings.Secure through the application's content
 * resolver; getDeviceId only forwards to the private reader.
 */
package com.example.shulu.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.example.shulu.MyApplication;

public class DeviceIdUtil {


    public static String getDeviceId() {
        return readAndroidId();
    }

    /**
     * 获取统一标识符
     */
    @SuppressLint("HardwareIds")
    private static String readAndroidId() {
        return Settings.Secure.getString(
                MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

}
