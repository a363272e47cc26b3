/*
 * Binds the activity's two ButterKnife-annotated views. The constructor looks up each view by id
 * in the source view and stores it in the activity field. Each lookup throws if the view is
 * missing or has another type. unbind clears target before nulling the fields, so a second call
 * throws IllegalStateException.
 */
package com.example.shulu.app.main.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShunluPeopleActivity_ViewBinding implements Unbinder {
    private ShunluPeopleActivity target;

    public ShunluPeopleActivity_ViewBinding(ShunluPeopleActivity target, View source) {
        this.target = target;

        target.rvShunlu = Utils.findRequiredViewAsType(source, R.id.rv_shunlu, "field 'rvShunlu'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShunluPeopleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShunlu = null;
        target.refreshLayout = null;
    }
}
