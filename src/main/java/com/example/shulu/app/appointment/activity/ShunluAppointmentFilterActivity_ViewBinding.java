/*
 * Binds the six filter-screen views: the constructor finds each by id in source and stores it in
 * the matching field of the target activity, and unbind nulls those fields and drops the target.
 */
package com.example.shulu.app.appointment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ShunluAppointmentFilterActivity_ViewBinding implements Unbinder {
    private ShunluAppointmentFilterActivity target;

    public ShunluAppointmentFilterActivity_ViewBinding(ShunluAppointmentFilterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, so a
        // layout change that drops or retypes one of these views surfaces here.
        target.mSexAllTv = Utils.findRequiredViewAsType(source, R.id.mSexAllTv, "field 'mSexAllTv'", TextView.class);
        target.mSexManTv = Utils.findRequiredViewAsType(source, R.id.mSexManTv, "field 'mSexManTv'", TextView.class);
        target.mSexWomanTv = Utils.findRequiredViewAsType(source, R.id.mSexWomanTv, "field 'mSexWomanTv'", TextView.class);
        target.mTypeRcyView = Utils.findRequiredViewAsType(source, R.id.mTypeRcyView, "field 'mTypeRcyView'", RecyclerView.class);
        target.rvFilterLine = Utils.findRequiredViewAsType(source, R.id.rv_filter_line, "field 'rvFilterLine'", RecyclerView.class);
        target.btnGoOn = Utils.findRequiredViewAsType(source, R.id.btnGoOn, "field 'btnGoOn'", TextView.class);
    }

    @Override
    public void unbind() {
        ShunluAppointmentFilterActivity target = this.target;
        // target is cleared below, so a second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the activity's view fields are null; code that runs later must check them
        // before use.
        target.mSexAllTv = null;
        target.mSexManTv = null;
        target.mSexWomanTv = null;
        target.mTypeRcyView = null;
        target.rvFilterLine = null;
        target.btnGoOn = null;
    }
}
