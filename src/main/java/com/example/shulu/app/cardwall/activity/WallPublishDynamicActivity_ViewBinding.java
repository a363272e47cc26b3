/*
 * Butter Knife view binding for WallPublishDynamicActivity. The constructor finds each annotated
 * view in source, assigns it to the activity, and fails when a required id is missing. It also
 * sends clicks on ll_secret and btn_submit to onViewClicked through debouncing listeners. unbind
 * clears all fields and both listeners, and can run only once, since a second call throws
 * IllegalStateException.
 */
package com.example.shulu.app.cardwall.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class WallPublishDynamicActivity_ViewBinding implements Unbinder {
    private WallPublishDynamicActivity target;

    /**
     * Views that hold click listeners, kept so unbind can detach them.
     */
    private View view2131231568;
    private View view2131231533;

    public WallPublishDynamicActivity_ViewBinding(WallPublishDynamicActivity target, View source) {
        this.target = target;

        View view;
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.edTitleHintCountTv = Utils.findRequiredViewAsType(source, R.id.ed_title_hint_count_tv, "field 'edTitleHintCountTv'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvContentNumber = Utils.findRequiredViewAsType(source, R.id.tv_content_number, "field 'tvContentNumber'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.rvTopicHot = Utils.findRequiredViewAsType(source, R.id.rv_topic_hot, "field 'rvTopicHot'", RecyclerView.class);
        target.rvTopicChoice = Utils.findRequiredViewAsType(source, R.id.rv_topic_choice, "field 'rvTopicChoice'", RecyclerView.class);
        target.tvSecretTips = Utils.findRequiredViewAsType(source, R.id.tv_secret_tips, "field 'tvSecretTips'", TextView.class);
        target.tvSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tvSecret'", TextView.class);
        // One lookup fills llSecret and also receives a click listener.
        view = Utils.findRequiredView(source, R.id.ll_secret, "field 'llSecret' and method 'onViewClicked'");
        target.llSecret = Utils.castView(view, R.id.ll_secret, "field 'llSecret'", LinearLayout.class);
        view2131231568 = view;
        // The debouncing listener ignores rapid repeat taps before passing the click to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
        // btn_submit has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view2131231533 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
    }

    @Override
    public void unbind() {
        WallPublishDynamicActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any later unbind call throw instead of clearing twice.
        this.target = null;

        target.etTitle = null;
        target.edTitleHintCountTv = null;
        target.etContent = null;
        target.tvContentNumber = null;
        target.rvImages = null;
        target.rvTopicHot = null;
        target.rvTopicChoice = null;
        target.tvSecretTips = null;
        target.tvSecret = null;
        target.llSecret = null;
        target.tvLine = null;
        target.cbAnonymous = null;

        view2131231568.setOnClickListener(null);
        view2131231568 = null;
        view2131231533.setOnClickListener(null);
        view2131231533 = null;
    }
}
