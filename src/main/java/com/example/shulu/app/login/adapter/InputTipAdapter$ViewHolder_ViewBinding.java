/*
 * ButterKnife binding for InputTipAdapter$ViewHolder. The constructor looks up item_tv_name as a
 * TextView and fails if it is missing. unbind nulls tvName and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.example.shulu.app.login.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class InputTipAdapter$ViewHolder_ViewBinding implements Unbinder {
    private InputTipAdapter$ViewHolder target;

    public InputTipAdapter$ViewHolder_ViewBinding(InputTipAdapter$ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        InputTipAdapter$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
    }
}
