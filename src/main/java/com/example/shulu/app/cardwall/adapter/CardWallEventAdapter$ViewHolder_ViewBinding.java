/*
 * Connects the five view fields of a CardWallEventAdapter.ViewHolder to the views of an inflated
 * event row, and clears them again on unbind. Each lookup throws an exception naming the field if
 * the id is missing or the view has a different type. The row layout must therefore hold every id
 * used here.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CardWallEventAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CardWallEventAdapter.ViewHolder target;

    public CardWallEventAdapter$ViewHolder_ViewBinding(CardWallEventAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", QMUIRadiusImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", QMUIAlphaTextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        CardWallEventAdapter.ViewHolder target = this.target;
        // Because target is nulled before the fields, a second unbind throws rather than running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvType = null;
        target.tvLabel = null;
    }
}
