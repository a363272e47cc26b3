/*
 * Wires ContactsInviteAdapter.ViewHolder's name, letter-header and invite views from the row by
 * id, with each lookup required and type-checked. Unbind nulls its target before the three fields,
 * so calling it again throws IllegalStateException.
 */
package com.example.shulu.app.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class ContactsInviteAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactsInviteAdapter.ViewHolder target;

    public ContactsInviteAdapter$ViewHolder_ViewBinding(ContactsInviteAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.tvInviteFriend = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsInviteAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvHeader = null;
        target.tvInviteFriend = null;
    }
}
