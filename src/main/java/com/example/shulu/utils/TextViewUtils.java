package com.example.shulu.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Applies a text appearance style to a TextView.
 */
public class TextViewUtils {

    public static void setTextAppearance(Context context, int styleRes, TextView textView) {
        textView.setTextAppearance(context, styleRes);
    }
}
