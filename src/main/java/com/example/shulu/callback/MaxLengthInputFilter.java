package com.example.shulu.callback;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 按字符计算长度，ASCII字符计为1，其他字符计为2
 */
public class MaxLengthInputFilter implements InputFilter {

    private int maxLength;

    MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Characters below 128 cost 1 unit and all others cost 2. dest is counted without the replaced
     * range dstart..dend, and source from index 0, whatever the values of start and end.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int originalLength = 0;
        int result = 0;
        int k = 0;
        while (originalLength <= maxLength && k < dest.length()) {
            if (k >= dstart && k < dend) {
                k++;
            } else if (dest.charAt(k++) < 128) {
                originalLength++;
            } else {
                originalLength = originalLength + 2;
            }
        }
        // If the existing text alone exceeds the budget, the input is rejected.
        if (originalLength > maxLength) {
            return "";
        } else {
            k = 0;
        }
        while (originalLength <= maxLength && k < source.length()) {
            if (source.charAt(k++) < 128) {
                originalLength++;
            } else {
                originalLength = originalLength + 2;
            }
        }
        if (originalLength > maxLength) {
            // The character that crossed the budget is dropped. With max 4, dest "ab" and source
            // "中文", only "中" is kept.
            k--;
            result = k;
        } else {
            result = k;
        }
        return source.subSequence(0, result);
    }
}
