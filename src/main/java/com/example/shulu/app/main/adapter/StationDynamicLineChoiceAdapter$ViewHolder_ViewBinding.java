/*
 * Butter Knife binding for StationDynamicLineChoiceAdapter.ViewHolder. The constructor finds the
 * required tv_line and tv_station TextViews in the item view and assigns them to the holder;
 * unbind nulls both fields and drops the holder reference.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class StationDynamicLineChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {

    private StationDynamicLineChoiceAdapter.ViewHolder holder;

    public StationDynamicLineChoiceAdapter$ViewHolder_ViewBinding(StationDynamicLineChoiceAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
// Each lookup fails with an error naming the field if the view is absent or is not a TextView.
viewHolder.tvLine=Utils.findRequiredViewAsType(view,R.id.tv_line,"field 'tvLine'",TextView.class);
viewHolder.tvStation=Utils.findRequiredViewAsType(
        view,R.id.tv_station,"field 'tvStation'",TextView.class);
    }
@Override
public void unbind() {
    StationDynamicLineChoiceAdapter.ViewHolder viewHolder=this.holder;
    // Guards against a second unbind: once holder is null, the call throws instead of clearing
    // again.
    if(viewHolder==null)throw new IllegalStateException("Bindings already cleared.");
    this.holder=null;
viewHolder.tvLine=null;
viewHolder.tvStation=null;
    }
}
