/*
 * Binds the single text view of an AppointPurposeAdapter.ViewHolder by id in the constructor and
 * releases it in unbind(). unbind() works once; a second call throws IllegalStateException because
 * the holder reference is already null.
 */
package com.example.shulu.app.appointment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppointPurposeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AppointPurposeAdapter.ViewHolder holder;

    public AppointPurposeAdapter$ViewHolder_ViewBinding(AppointPurposeAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.tvHotTopic = Utils.findRequiredViewAsType(view, 2131232330, "field 'tvHotTopic'", TextView.class);
    }

    @Override
    public void unbind() {
        AppointPurposeAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind fails fast at the check above.
        this.holder = null;

        holder.tvHotTopic = null;
    }
}
