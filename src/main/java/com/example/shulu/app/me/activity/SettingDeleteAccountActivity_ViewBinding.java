/*
 * Wires the views of the account-deletion layout into SettingDeleteAccountActivity's fields. The
 * constructor looks up each id under the given root view, checks the view's type and assigns it,
 * and unbind() clears the same fields. A binding can be unbound once; a second unbind() throws
 * IllegalStateException because target has been nulled. No click listeners are attached here,
 * because the activity sets its own in init().
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class SettingDeleteAccountActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), and it also serves as the already-unbound marker.
     */
    private SettingDeleteAccountActivity target;

    public SettingDeleteAccountActivity_ViewBinding(SettingDeleteAccountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from source or the view is not a
        // CheckBox. The quoted field name is the description used in that failure.
        target.rbtnReason1 = Utils.findRequiredViewAsType(source, R.id.rbtn_reason_1, "field 'rbtnReason1'", CheckBox.class);
        target.rbtnReason2 = Utils.findRequiredViewAsType(source, R.id.rbtn_reason_2, "field 'rbtnReason2'", CheckBox.class);
        target.rbtnReason3 = Utils.findRequiredViewAsType(source, R.id.rbtn_reason_3, "field 'rbtnReason3'", CheckBox.class);
        target.rbtnReason4 = Utils.findRequiredViewAsType(source, R.id.rbtn_reason_4, "field 'rbtnReason4'", CheckBox.class);
        target.rbtnReason5 = Utils.findRequiredViewAsType(source, R.id.rbtn_reason_5, "field 'rbtnReason5'", CheckBox.class);
        target.rbtnReason6 = Utils.findRequiredViewAsType(source, R.id.rbtn_reason_6, "field 'rbtnReason6'", CheckBox.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the following lines can still clear the
        // activity's references.
        SettingDeleteAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.rbtnReason1 = null;
        target.rbtnReason2 = null;
        target.rbtnReason3 = null;
        target.rbtnReason4 = null;
        target.rbtnReason5 = null;
        target.rbtnReason6 = null;
        target.tvSubmit = null;
        target.llReason = null;
        target.tvClose = null;
        target.llSuccess = null;
    }
}
