/*
 * Connects each view field of a CardWallClockPeopleAdapter.ViewHolder to its view in an inflated
 * row, and detaches them again later. The constructor looks up all eight views in the row by id
 * and assigns them to the holder. The unbind method clears the same fields and can run only once
 * per instance.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardWallClockPeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CardWallClockPeopleAdapter.ViewHolder target;

    /**
     * Utils.findRequiredViewAsType throws an exception naming the quoted field if the id is
     * missing from the row or the view has another type. The row layout must therefore contain all
     * eight ids.
     */
    public CardWallClockPeopleAdapter$ViewHolder_ViewBinding(CardWallClockPeopleAdapter.ViewHolder target, View source) {
        this.target = target;

        target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvClockNumber = Utils.findRequiredViewAsType(source, R.id.tv_clock_number, "field 'tvClockNumber'", TextView.class);
        target.tvWorker1 = Utils.findRequiredViewAsType(source, R.id.tv_worker1, "field 'tvWorker1'", TextView.class);
        target.tvWorker2 = Utils.findRequiredViewAsType(source, R.id.tv_worker2, "field 'tvWorker2'", TextView.class);
        target.llWallOwner = Utils.findRequiredViewAsType(source, R.id.ll_wall_owner, "field 'llWallOwner'", LinearLayout.class);
        target.ivWallOwner = Utils.findRequiredViewAsType(source, R.id.iv_wall_owner, "field 'ivWallOwner'", ImageView.class);
        target.cbDynamicSex = Utils.findRequiredViewAsType(source, R.id.cb_dynamic_sex, "field 'cbDynamicSex'", CheckBox.class);
    }

    @Override
    public void unbind() {
        CardWallClockPeopleAdapter.ViewHolder target = this.target;
        // Because target is cleared before the fields, a second unbind call throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civHeadImage = null;
        target.tvName = null;
        target.tvClockNumber = null;
        target.tvWorker1 = null;
        target.tvWorker2 = null;
        target.llWallOwner = null;
        target.ivWallOwner = null;
        target.cbDynamicSex = null;
    }
}
