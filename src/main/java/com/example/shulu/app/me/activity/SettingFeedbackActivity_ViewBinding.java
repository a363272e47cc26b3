/*
 * Looks up the feedback screen's four views by id under the root view and assigns them to
 * SettingFeedbackActivity's fields. unbind() nulls them again and may run only once: a second call
 * finds target null and throws. The submit button's click listener is attached by the activity,
 * not here.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class SettingFeedbackActivity_ViewBinding implements Unbinder {
    private SettingFeedbackActivity target;

    public SettingFeedbackActivity_ViewBinding(SettingFeedbackActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout that
        // drops one of these ids fails at bind time rather than at first use.
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.etContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'etContacts'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        SettingFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.etFeedback = null;
        target.tvNumber = null;
        target.etContacts = null;
        target.btnSubmit = null;
    }
}
