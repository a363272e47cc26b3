package com.example.shulu.helper;

import android.os.Looper;
import android.widget.Toast;

import com.example.shulu.MyApplication;
import com.example.shulu.utils.MainThreadUtils;

/**
 * Shows the app's short messages to the user (reached through LogUtil).
 */
public class CommentHelper {

    /** A short toast; calls from other threads are moved to the main thread. */
    public static void log(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadUtils.postDelayed(() -> log(message), 0);
            return;
        }
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
