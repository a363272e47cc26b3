/*
 * Binds ApplyFriendActivity's message box and send button by id, throwing if either is missing or
 * of another type, and clears both in unbind.
 */
package com.example.shulu.app.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ApplyFriendActivity_ViewBinding implements Unbinder {
    private ApplyFriendActivity target;

    public ApplyFriendActivity_ViewBinding(ApplyFriendActivity target, View source) {
        this.target = target;

        target.etRequestContent = Utils.findRequiredViewAsType(source, R.id.et_request_content, "field 'etRequestContent'", EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    }

    @Override
    public void unbind() {
        ApplyFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target makes any second unbind throw at the check above.
        this.target = null;

        target.etRequestContent = null;
        target.tvSend = null;
    }
}
