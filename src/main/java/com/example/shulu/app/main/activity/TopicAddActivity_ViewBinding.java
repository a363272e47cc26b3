/*
 * Binds the eight ButterKnife-annotated views of the topic picker. The constructor assigns each
 * field from the source view, and each lookup throws if its id is missing or the view has another
 * type. The field name in each call appears in that failure message. unbind releases every view
 * reference so the activity is not kept alive through them. It also clears target, so calling
 * unbind a second time throws IllegalStateException instead of silently doing nothing. Adding a
 * bound field to the activity needs a matching assignment in the constructor and a matching null
 * assignment in unbind.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class TopicAddActivity_ViewBinding implements Unbinder {
    private TopicAddActivity target;

    public TopicAddActivity_ViewBinding(TopicAddActivity target, View source) {
        this.target = target;

        target.rvTopicChoice = Utils.findRequiredViewAsType(source, R.id.rv_topic_choice, "field 'rvTopicChoice'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rvTopicHot = Utils.findRequiredViewAsType(source, R.id.rv_topic_hot, "field 'rvTopicHot'", RecyclerView.class);
        target.tvTopicSearch = Utils.findRequiredViewAsType(source, R.id.tv_topic_search, "field 'tvTopicSearch'", TextView.class);
        target.tvTopicCreate = Utils.findRequiredViewAsType(source, R.id.tv_topic_create, "field 'tvTopicCreate'", TextView.class);
        target.llTopicSearch = Utils.findRequiredViewAsType(source, R.id.ll_topic_search, "field 'llTopicSearch'", LinearLayout.class);
        target.rvTopicSearch = Utils.findRequiredViewAsType(source, R.id.rv_topic_search, "field 'rvTopicSearch'", RecyclerView.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    }

    @Override
    public void unbind() {
        TopicAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields are nulled, which is what makes the guard above
        // reject a repeat call.
        this.target = null;

        target.rvTopicChoice = null;
        target.etSearch = null;
        target.rvTopicHot = null;
        target.tvTopicSearch = null;
        target.tvTopicCreate = null;
        target.llTopicSearch = null;
        target.rvTopicSearch = null;
        target.ivClear = null;
    }
}
