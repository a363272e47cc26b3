/*
 * Assigns the WebView with id wv_question to SettingQuestionActivity.wvQuestion, throwing if the
 * layout lacks it or it is not a WebView. unbind() nulls the field and target, and a second call
 * throws IllegalStateException.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class SettingQuestionActivity_ViewBinding implements Unbinder {
    private SettingQuestionActivity target;

    public SettingQuestionActivity_ViewBinding(SettingQuestionActivity target, View source) {
        this.target = target;

        target.wvQuestion = Utils.findRequiredViewAsType(source, R.id.wv_question, "field 'wvQuestion'", WebView.class);
    }

    @Override
    public void unbind() {
        SettingQuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.wvQuestion = null;
    }
}
