/*
 * Binds SettingModifyPhoneActivity's views and routes their clicks. It assigns the phone, code and
 * send-code fields, and attaches a DebouncingOnClickListener to the send-code view and to a second
 * view found only by a numeric id; both listeners forward to target.onViewClicked. The two clicked
 * views are kept in view2 and view3 so unbind() can detach their listeners. unbind() also nulls
 * the fields and throws if called twice.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class SettingModifyPhoneActivity_ViewBinding implements Unbinder {
    private SettingModifyPhoneActivity target;

    /**
     * Kept only so unbind() can remove the click listener; the second clicked view has no field on
     * the activity.
     */
    private View view2;
    private View view3;

    public SettingModifyPhoneActivity_ViewBinding(SettingModifyPhoneActivity target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // Looks up first and casts separately, because this view is both a field and a click
        // source; the description names both uses for the failure message.
        View sendCode = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(sendCode, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        view2 = sendCode;
        // butterknife's DebouncingOnClickListener ignores further clicks until the current one has
        // been dispatched, so a fast double tap reaches onViewClicked once.
        sendCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // Only a method is bound to this id, so the view is neither cast nor stored on the
        // activity.
        View submit = Utils.findRequiredView(source, 2131230904, "method 'onViewClicked'");
        view3 = submit;
        submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingModifyPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.etPhone = null;
        target.tvSendCode = null;
        target.etCode = null;

        // Clearing the listeners drops the views' references to the activity held by the anonymous
        // listeners.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
