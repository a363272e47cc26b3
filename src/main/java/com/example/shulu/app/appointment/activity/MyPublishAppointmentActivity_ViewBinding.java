/*
 * Binds the activity's list and refresh layout: the constructor finds both views by id in source
 * and stores them in the target's fields, and unbind nulls those fields and drops the target.
 */
package com.example.shulu.app.appointment.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyPublishAppointmentActivity_ViewBinding implements Unbinder {
    private MyPublishAppointmentActivity target;

    public MyPublishAppointmentActivity_ViewBinding(MyPublishAppointmentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type.
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyPublishAppointmentActivity target = this.target;
        // target is cleared below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecommend = null;
        target.refresh = null;
    }
}
