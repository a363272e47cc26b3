/*
 * Binds the eight view fields of AddFriendContactsActivity from an inflated view tree and clears
 * them in unbind. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which
 * throws if the id is missing from source or its view has a different type. The layout must
 * therefore contain every one of these views, and the quoted field name appears in that error.
 */
package com.example.shulu.app.im.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class AddFriendContactsActivity_ViewBinding implements Unbinder {
    private AddFriendContactsActivity target;

    public AddFriendContactsActivity_ViewBinding(AddFriendContactsActivity target, View source) {
        this.target = target;

        target.tvPermissionOpen = Utils.findRequiredViewAsType(source, R.id.tv_permission_open, "field 'tvPermissionOpen'", TextView.class);
        target.llPermission = Utils.findRequiredViewAsType(source, R.id.ll_permission, "field 'llPermission'", LinearLayout.class);
        target.tvContactsFriendNumber = Utils.findRequiredViewAsType(source, R.id.tv_contacts_friend_number, "field 'tvContactsFriendNumber'", TextView.class);
        target.rvContactsFriend = Utils.findRequiredViewAsType(source, R.id.rv_contacts_friend, "field 'rvContactsFriend'", RecyclerView.class);
        target.llContactsFriend = Utils.findRequiredViewAsType(source, R.id.ll_contacts_friend, "field 'llContactsFriend'", LinearLayout.class);
        target.tvInviteNumber = Utils.findRequiredViewAsType(source, R.id.tv_invite_number, "field 'tvInviteNumber'", TextView.class);
        target.rvInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'rvInvite'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        AddFriendContactsActivity target = this.target;
        // A second unbind finds target already null and throws, because the line below clears it
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references; any later use of them
        // fails with a NullPointerException.
        target.tvPermissionOpen = null;
        target.llPermission = null;
        target.tvContactsFriendNumber = null;
        target.rvContactsFriend = null;
        target.llContactsFriend = null;
        target.tvInviteNumber = null;
        target.rvInvite = null;
        target.scrollView = null;
    }
}
