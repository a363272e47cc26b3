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
        int units = 0;
        int destIndex = 0;
        while (units <= maxLength && destIndex < dest.length()) {
            if (destIndex >= dstart && destIndex < dend) {
                destIndex++;
            } else if (dest.charAt(destIndex++) < 128) {
                units++;
            } else {
                units = units + 2;
            }
        }
        // If the existing text alone exceeds the budget, the input is rejected.
        if (units > maxLength) {
            return "";
        }
        int sourceIndex = 0;
        while (units <= maxLength && sourceIndex < source.length()) {
            if (source.charAt(sourceIndex++) < 128) {
                units++;
            } else {
                units = units + 2;
            }
        }
        if (units > maxLength) {
            // The character that crossed the budget is dropped. With max 4, dest "ab" and source
            // "中文", only "中" is kept.
            sourceIndex--;
        }
        return source.subSequence(0, sourceIndex);
    }
}
