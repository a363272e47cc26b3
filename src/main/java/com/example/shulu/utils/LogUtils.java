/*
 * Wraps Log.d and Log.e behind two flags. Both are declared false, so every method returns before
 * logging. The default tag is "Rx-Mvp".
 */
package com.example.shulu.utils;

import android.util.Log;

public class LogUtils {

    private static boolean debugEnabled = false;
    private static boolean errorEnabled = false;

    /**
     * 只打 Log.d
     */
    public static void logDebug(String message){
        if(!debugEnabled) return;
        Log.d("Rx-Mvp",message);
    }

    /**
     * 只打 Log.d
     */
    public static void logDebugWithTag(String tag,String message){
        if(!debugEnabled) return;
        Log.d(tag,message);
    }

    public static void logError(String message){
        if(!errorEnabled) return;
        Log.e("Rx-Mvp",message);
    }
}
