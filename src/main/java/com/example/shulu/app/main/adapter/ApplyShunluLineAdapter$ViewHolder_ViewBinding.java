/*
 * Attaches the four child views of one route row to the fields of
 * ApplyShunluLineAdapter.ViewHolder, and later detaches them. The constructor looks up each view
 * by id inside the row view and casts it to the field's type. unbind drops the link to the holder
 * and nulls every field, and it refuses to run twice.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ApplyShunluLineAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ApplyShunluLineAdapter.ViewHolder holder;

    /**
     * Every lookup runs against the passed row view. If an id is missing from it, or names a view
     * of another class, the lookup throws with a message naming the field.
     */
    public ApplyShunluLineAdapter$ViewHolder_ViewBinding(ApplyShunluLineAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.tvLine = Utils.findRequiredViewAsType(view, R.id.tv_line, "field 'tvLine'", TextView.class);
        viewHolder.cbLine = Utils.findRequiredViewAsType(view, R.id.cb_line, "field 'cbLine'", CheckBox.class);
        viewHolder.llLine = Utils.findRequiredViewAsType(view, R.id.ll_line, "field 'llLine'", LinearLayout.class);
        viewHolder.ivNext = Utils.findRequiredViewAsType(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    }

    @Override
    public void unbind() {
        ApplyShunluLineAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            // A null holder means unbind has already run, so a second call fails loudly instead of
            // doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is cleared before the fields, so the guard above catches any later
        // call.
        this.holder = null;
        viewHolder.tvLine = null;
        viewHolder.cbLine = null;
        viewHolder.llLine = null;
        viewHolder.ivNext = null;
    }
}
