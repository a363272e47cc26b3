/*
 * Sends log messages to CommentHelper.log, either through the static logInfo or through log on a
 * lazily created shared instance.
 */
package com.example.shulu.utils;

import com.example.shulu.helper.CommentHelper;

public class LogUtil {
    private static LogUtil instance;

    // 获取单例实例
    public static synchronized LogUtil getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new LogUtil();
        }
        return instance;
    }

    // 静态方法用于记录日志
    public static void logInfo(String message) {
        CommentHelper.log(message);
    }

    public void log(String message) {
        CommentHelper.log(message);
    }
}
