/*
 * Binds the three views of an AppoinHomeMsgAdapter.ViewHolder by looking each one up by id in the
 * item view, and later clears them again. The constructor fills the fields. unbind() nulls them
 * once, and a second call throws IllegalStateException.
 */
package com.example.shulu.app.appointment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppoinHomeMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AppoinHomeMsgAdapter.ViewHolder holder;

    public AppoinHomeMsgAdapter$ViewHolder_ViewBinding(AppoinHomeMsgAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.tvName = Utils.findRequiredViewAsType(view, 2131232330, "field 'tvName'", TextView.class);
        holder.tvContent = Utils.findRequiredViewAsType(view, 2131232265, "field 'tvContent'", TextView.class);
        holder.llBackground = Utils.findRequiredViewAsType(view, 2131231496, "field 'llBackground'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AppoinHomeMsgAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is cleared before the fields, so any later unbind call hits the
        // null check above instead of touching the holder again.
        this.holder = null;

        holder.tvName = null;
        holder.tvContent = null;
        holder.llBackground = null;
    }
}
