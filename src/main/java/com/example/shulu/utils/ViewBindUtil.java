/*
 * Fills views from data. setupCheckBox either labels and styles a checkbox from the given values
 * or applies the fixed alternate label and style. bindTagsText joins a type or voice text with the
 * first line's path and hides the TextView when the result is empty.
 */
package com.example.shulu.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.DynamicLineBean;

import java.util.List;

/**
 * 布局绑定模型
 */
public class ViewBindUtil {

    /**
     * 设置标签
     */
    public static void setupCheckBox(CheckBox checkBox, int texts, int textSize, int type) {
        if (type == 0) {
            checkBox.setText(String.valueOf(texts));
            // texts is shown as the label, and textSize == 1 decides the checked state.
            checkBox.setChecked(textSize == 1);


            checkBox.setBackground(ContextCompat.getDrawable(checkBox.getContext(), R.drawable.selector_text_bg));
            checkBox.setPadding(DensityUtil.dpToPx(16), 0, DensityUtil.dpToPx(5), 0);
            checkBox.setTextColor(ContextCompat.getColor(checkBox.getContext(), R.color.be9af5b));


        } else {
            // This branch leaves the checked state untouched, so a reused checkbox keeps whatever
            // state it had before.
            checkBox.setText("保密");
            checkBox.setBackground(ContextCompat.getDrawable(checkBox.getContext(), R.drawable.shape_check_box_bg));
            checkBox.setPadding(DensityUtil.dpToPx(5), 0, DensityUtil.dpToPx(5), 0);
            checkBox.setTextColor(ContextCompat.getColor(checkBox.getContext(), R.color.b535353));
        }
    }

    /**
     * 拼接类型文字与第一条线路并显示，都为空时隐藏
     */
    public static void bindTagsText(int showType, List<DynamicLineBean> lines, TextView tagsTextView, String voice, String type4Text) {
        StringBuilder contents = new StringBuilder();
        // showType 4 uses type4Text even when voice is also set.
        if (showType == 4) {
            contents.append(type4Text);
        } else if (!TextUtils.isEmpty(voice)) {
            contents.append(voice);
        }

        if (lines != null && lines.size() > 0) {
            // The dot separator is added only when text is already present, e.g. voice "A" and
            // path "B" give "A·B", while path "B" alone gives "B".
            if (!TextUtils.isEmpty(contents)) {
                // 分隔符
                contents.append("·");
            }
            // Only the first line's path is shown; the other lines are ignored.
            contents.append(lines.get(0).getPath());
        }

        if (!TextUtils.isEmpty(contents)) {
            tagsTextView.setVisibility(View.VISIBLE);
            tagsTextView.setText(contents.toString());
        } else {
            tagsTextView.setVisibility(View.GONE);
        }
    }

}
