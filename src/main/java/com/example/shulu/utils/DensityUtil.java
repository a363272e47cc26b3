/*
 * Converts dp and sp values to pixels using the application's display metrics. Adding 0.5 before
 * the int cast rounds positive results, e.g. 10 dp at density 2.75 gives 28.
 */
package com.example.shulu.utils;

import com.example.shulu.MyApplication;

/**
 * 像素转换工具类
 */
public class DensityUtil {

    public static int dpToPx(float dpInt) {
        final float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;

        return (int) (dpInt * scale + 0.5f);
    }

    public static int sp2px(float sp) {
        final float scale = MyApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

}
