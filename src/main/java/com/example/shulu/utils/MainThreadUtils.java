/*
 * Posts runnables to the main looper through one shared Handler, dropping null tasks and negative
 * delays. cancelAll removes every pending post on that handler, including posts queued by other
 * callers.
 */
package com.example.shulu.utils;

import android.os.Handler;
import android.os.Looper;

public  class MainThreadUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayTime){
        if(task != null && delayTime >= 0){
            handler.postDelayed(task, delayTime);
        }
    }

    /**
     * 移除所有的回调
     */
    public static void cancelAll(){
        //移除所有的
        handler.removeCallbacksAndMessages(null);
    }
}
