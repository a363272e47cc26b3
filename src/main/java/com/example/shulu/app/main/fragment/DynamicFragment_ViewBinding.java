/*
 * Fills the two view fields of a DynamicFragment, the list and the refresh layout, from an
 * inflated layout and clears them again on unbind. Each lookup finds the view by id and casts it
 * to the field's type.
 */
package com.example.shulu.app.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicFragment_ViewBinding implements Unbinder {
    private DynamicFragment target;

    public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
        this.target = target;

        target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_main, "field 'rvDynamic'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_dynamic_fragment, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DynamicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a second unbind call hit the exception above
        // instead of running twice.
        this.target = null;

        target.rvDynamic = null;
        target.refresh = null;
    }
}
