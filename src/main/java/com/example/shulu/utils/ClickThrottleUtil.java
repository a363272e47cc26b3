/*
 * Filters out repeated clicks using one static timestamp shared by every caller. A click is
 * accepted only when the set gap has passed since the last accepted click, whatever view that
 * click came from.
 */
package com.example.shulu.utils;

import android.os.SystemClock;

/**
 * 点击节流阀
 */
public class ClickThrottleUtil {
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isClickWithin(800);
    }

    public static boolean isFastClick(int millis) {
        return isClickWithin(millis);
    }


    private static boolean isClickWithin(long millis) {
        long time = SystemClock.elapsedRealtime();
        // 两次点击间隔
        long timeD = time - lastClickTime;
        // Only accepted clicks move lastClickTime, so rapid tapping cannot keep extending the
        // window.
        if (timeD > millis) {
            lastClickTime = time;
            return false;
        } else {
            return true;
        }
    }
}
