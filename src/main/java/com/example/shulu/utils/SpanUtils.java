package com.example.shulu.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Spans for search results.
 */
public class SpanUtils {

    /** text with every occurrence of keyword in color; text as it is for an empty keyword. */
    public static SpannableString highlightKeyword(int color, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        String s = span.toString();
        for (int i = s.indexOf(keyword); i >= 0; i = s.indexOf(keyword, i + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
