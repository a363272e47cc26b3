/*
 * Enables or disables a pin button and its label together and sets their look. When enabled, the
 * button gets the normal background and white text, unless the label reads the cancel text, in
 * which case the background is removed and the text turns red. When disabled, the button gets the
 * unfocused background with white text.
 */
package com.example.shulu.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * 顶置和取消置顶两个都不能选的情况
 */

public class TopButtonUtils {

    public static void updateTopButton(Context context, QMUIAlphaTextView topButton, TextView topText, boolean enable) {
        topText.setEnabled(enable);
        topButton.setEnabled(enable);
        if (enable) {
            topButton.setBackgroundResource(R.drawable.ic_text_view_first);
            topText.setTextColor(ContextCompat.getColor(context, R.color.white));
            // The comparison applies only when the label's text equals that exact string.
            if("取消置顶".equals(topText.getText())){
                topButton.setBackground(null);
                topText.setTextColor(ContextCompat.getColor(context, R.color.red));
            }
        } else {
            topButton.setBackgroundResource(R.drawable.ic_text_view_first_unfocused);
            topText.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }
}
