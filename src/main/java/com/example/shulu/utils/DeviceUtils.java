package com.example.shulu.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Device facts reported with analytics events.
 */
public class DeviceUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Width x height in pixels, e.g. "1080x2340". */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
