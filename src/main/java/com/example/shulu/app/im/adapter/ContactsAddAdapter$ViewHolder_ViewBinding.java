/*
 * Wires ContactsAddAdapter.ViewHolder's avatar, name, gender checkbox, job tag and add-friend
 * views from the row view by id. Every lookup is required and type-checked, so a missing view
 * fails at bind time. Unbind clears its own target before nulling all five fields, so a second
 * call throws IllegalStateException.
 */
package com.example.shulu.app.im.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactsAddAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactsAddAdapter.ViewHolder target;

    public ContactsAddAdapter$ViewHolder_ViewBinding(ContactsAddAdapter.ViewHolder target, View source) {
        this.target = target;

        target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
        target.tvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'tvWorker'", TextView.class);
        target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsAddAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civHeadImage = null;
        target.tvName = null;
        target.cbSex = null;
        target.tvWorker = null;
        target.tvAddFriend = null;
    }
}
