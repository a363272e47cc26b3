/*
 * Binds the single text view of an AppointPurposeFilterAdapter.ViewHolder by id when constructed
 * and nulls it in unbind(). Only one unbind is allowed; the second throws IllegalStateException
 * because the holder field is already cleared.
 */
package com.example.shulu.app.appointment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppointPurposeFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AppointPurposeFilterAdapter.ViewHolder holder;

    public AppointPurposeFilterAdapter$ViewHolder_ViewBinding(AppointPurposeFilterAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        holder.itemTv = Utils.findRequiredViewAsType(view, 2131231322, "field 'itemTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AppointPurposeFilterAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the view field makes any later unbind fail at the null
        // check.
        this.holder = null;

        holder.itemTv = null;
    }
}
