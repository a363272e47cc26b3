/*
 * Assigns the holder's tvLine from the tv_line view inside the row, using a required, type-checked
 * lookup. Unbind nulls its own target first and then the field, so calling it twice throws
 * IllegalStateException.
 */
package com.example.shulu.app.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ApplyShunluLineAuditAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ApplyShunluLineAuditAdapter.ViewHolder target;

    public ApplyShunluLineAuditAdapter$ViewHolder_ViewBinding(ApplyShunluLineAuditAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    }

    @Override
    public void unbind() {
        ApplyShunluLineAuditAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLine = null;
    }
}
