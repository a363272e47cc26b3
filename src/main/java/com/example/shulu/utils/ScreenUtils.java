package com.example.shulu.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Screen helpers QMUIDisplayHelper does not have.
 */
public class ScreenUtils {

    /** Makes a placeholder view exactly as tall as the status bar it sits under. */
    public static void setStatusBarViewHeight(Activity activity, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = QMUIStatusBarHelper.getStatusbarHeight(activity);
        view.setLayoutParams(params);
    }
}
