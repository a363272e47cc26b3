/*
 * Assigns the notification screen's RecyclerView from the root view when bound and clears it on
 * unbind, under ButterKnife's Unbinder contract.
 */
package com.example.shulu.app.im.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class InteractiveNotificationActivity_ViewBinding implements Unbinder {

    private InteractiveNotificationActivity target;

    public InteractiveNotificationActivity_ViewBinding(InteractiveNotificationActivity target,
                                                       View view) {
        this.target = target;

        // If the id is missing or has another type, findRequiredViewAsType fails and names the
        // field.
        target.interactive_recycle =
                Utils.findRequiredViewAsType(view, R.id.interactive_recycle, "field " +
                                "'interactive_recycle'",
                        RecyclerView.class);
    }

    @Override
    public void unbind() {
        InteractiveNotificationActivity target = this.target;
        // The first unbind nulls target, so a second one throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.interactive_recycle = null;
    }
}
