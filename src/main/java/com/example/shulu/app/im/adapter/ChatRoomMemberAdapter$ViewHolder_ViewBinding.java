/*
 * Wires ChatRoomMemberAdapter.ViewHolder's avatar, name, gender checkbox and city views from the
 * row by id, each lookup required and type-checked. Unbind clears its target first and then nulls
 * all four fields, so a second call throws IllegalStateException.
 */
package com.example.shulu.app.im.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatRoomMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChatRoomMemberAdapter.ViewHolder target;

    public ChatRoomMemberAdapter$ViewHolder_ViewBinding(ChatRoomMemberAdapter.ViewHolder target, View source) {
        this.target = target;

        target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatRoomMemberAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civHeadImage = null;
        target.tvName = null;
        target.cbSex = null;
        target.tvCity = null;
    }
}
