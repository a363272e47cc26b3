/*
 * Fills the seven view fields of a CardWallMineAdapter.ViewHolder from its item view, and clears
 * them again on an unbind that may run only once.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CardWallMineAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CardWallMineAdapter.ViewHolder target;

    /**
     * Each lookup throws, naming the field, when the id is missing from source or holds another
     * view type, so a layout mismatch surfaces when the holder is created.
     */
    public CardWallMineAdapter$ViewHolder_ViewBinding(CardWallMineAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", QMUIRadiusImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", QMUIAlphaTextView.class);
        target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", QMUIAlphaTextView.class);
        target.tvStatues = Utils.findRequiredViewAsType(source, R.id.tv_statues, "field 'tvStatues'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        CardWallMineAdapter.ViewHolder target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references leaves the views unreachable through the holder while the
        // holder object remains.
        target.ivImage = null;
        target.tvAddress = null;
        target.tvDescribe = null;
        target.tvNumber = null;
        target.tvButton = null;
        target.tvStatues = null;
        target.tvDate = null;
    }
}
