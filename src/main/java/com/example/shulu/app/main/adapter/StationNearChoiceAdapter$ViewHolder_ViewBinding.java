/*
 * Butter Knife binding for StationNearChoiceAdapter.ViewHolder. The constructor looks up the
 * required tv_line and tv_station TextViews and stores them in the holder; unbind nulls both and
 * drops the holder reference.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class StationNearChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {

    private StationNearChoiceAdapter.ViewHolder holder;

    public StationNearChoiceAdapter$ViewHolder_ViewBinding(StationNearChoiceAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // Lookup fails, naming the field in the error, if the view is missing or is not a
        // TextView.
        viewHolder.tvLine = Utils.findRequiredViewAsType(view, R.id.tv_line, "field 'tvLine'", TextView.class);
        viewHolder.tvStation = Utils.findRequiredViewAsType(view, R.id.tv_station, "field 'tvStation'", TextView.class);
    }

@Override
    public void unbind() {
StationNearChoiceAdapter.ViewHolder viewHolder=this.holder;
    // Calling unbind twice throws, because the first call already set holder to null.
    if(viewHolder==null)throw new IllegalStateException("Bindings already cleared.");
    this.holder=null;
viewHolder.tvLine=null;
viewHolder.tvStation=null;
    }
}
