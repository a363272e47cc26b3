/*
 * Connects the seven view fields of a CardWallEventInviteFriendAdapter.ViewHolder to the views of
 * an inflated friend row, and clears them on unbind. The row holds both a sex checkbox and a
 * selection checkbox. Each lookup throws an exception naming the field if its id is missing or the
 * view has another type.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardWallEventInviteFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CardWallEventInviteFriendAdapter.ViewHolder target;

    public CardWallEventInviteFriendAdapter$ViewHolder_ViewBinding(CardWallEventInviteFriendAdapter.ViewHolder target, View source) {
        this.target = target;

        target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvWorker1 = Utils.findRequiredViewAsType(source, R.id.tv_worker1, "field 'tvWorker1'", TextView.class);
        target.tvWorker2 = Utils.findRequiredViewAsType(source, R.id.tv_worker2, "field 'tvWorker2'", TextView.class);
        target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
        target.cbChoice = Utils.findRequiredViewAsType(source, R.id.cb_choice, "field 'cbChoice'", CheckBox.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CardWallEventInviteFriendAdapter.ViewHolder target = this.target;
        // Because target is cleared before the fields, unbind works once and a repeat call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the holder keeps no references to the row's views.
        target.civHeadImage = null;
        target.tvName = null;
        target.tvWorker1 = null;
        target.tvWorker2 = null;
        target.cbSex = null;
        target.cbChoice = null;
        target.llInfo = null;
    }
}
