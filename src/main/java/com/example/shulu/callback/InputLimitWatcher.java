/*
 * Limits an EditText by weighted length and keeps an optional counter view and callback up to
 * date. The constructor installs a MaxLengthInputFilter allowing twice the limit, where ASCII
 * characters cost one unit and others two, so the limit counts non-ASCII characters whole and
 * ASCII characters as halves. The constructor does not register the watcher on the field, so it
 * must still be added as a text listener for afterTextChanged to run.
 */
package com.example.shulu.callback;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.StringUtils;

/**
 * EditText 输入字数限制
 */
public class InputLimitWatcher implements TextWatcher {

    private int limit;
    private EditText editText;
    private TextView counterView;
    private Callback callback;

    public InputLimitWatcher(int limit, EditText editText) {
        this(limit, editText, null);
    }

    public InputLimitWatcher(int limit, EditText editText, TextView counterView) {
        this(limit, editText, counterView, null);
    }

    public InputLimitWatcher(int limit, EditText editText, TextView counterView, Callback callback) {
        this.limit = limit;
        this.editText = editText;
        this.counterView = counterView;
        this.callback = callback;
        //取其二分只之中文为1，英文1/2.
        editText.setFilters(new InputFilter[]{new MaxLengthInputFilter(2 * limit)});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != counterView) {
            int length = NumberUtils.getByteLength(EditTextUtil.getText(editText));
            // Halves the value from NumberUtils.getByteLength and rounds up, so a value of 5 shows
            // 3 and 6 also shows 3.
            int currentLength = length % 2 != 0 ? (length / 2 + 1) : length / 2;
            counterView.setText(StringUtils.format("%d/%d", currentLength, limit));
        }
        if (null != callback) {
            callback.onAfterChanged(s);
        }
    }

    public interface Callback {
        void onAfterChanged(Editable editable);
    }
}
