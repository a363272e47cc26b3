/*
 * Assigns the five bound views of a PeopleDynamicFragment from its inflated layout and nulls them
 * on unbind. These are the count row, the count and hint texts, the list and the refresh layout.
 * Each lookup uses the view id and casts to the field's type, with the quoted field description
 * naming the field if that fails. Clearing target before the fields makes a repeated unbind throw
 * instead of running twice.
 */
package com.example.shulu.app.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PeopleDynamicFragment_ViewBinding implements Unbinder {
    private PeopleDynamicFragment target;

    public PeopleDynamicFragment_ViewBinding(PeopleDynamicFragment target, View source) {
        this.target = target;

        target.dynamicCountLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_count_layout, "field 'dynamicCountLayout'", LinearLayout.class);
        target.mDynamicCountTv = Utils.findRequiredViewAsType(source, R.id.dynamic_count, "field 'mDynamicCountTv'", TextView.class);
        target.mDynamicHintTv = Utils.findRequiredViewAsType(source, R.id.dynamic_hint, "field 'mDynamicHintTv'", TextView.class);
        target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_main, "field 'rvDynamic'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_dynamic_fragment, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PeopleDynamicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment's null checks on dynamicCountLayout and refresh guard against
        // responses that arrive late.
        target.dynamicCountLayout = null;
        target.mDynamicCountTv = null;
        target.mDynamicHintTv = null;
        target.rvDynamic = null;
        target.refresh = null;
    }
}
