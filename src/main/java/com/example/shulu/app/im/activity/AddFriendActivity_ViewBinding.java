/*
 * Binds AddFriendActivity's four view fields from an inflated view tree using ButterKnife's Utils,
 * and clears them again in unbind. It keeps the target so that unbind can reach it.
 */
package com.example.shulu.app.im.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
    private AddFriendActivity target;

    public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing from source or its view has another
        // type, so the layout must hold all four views.
        target.tvShareContacts = Utils.findRequiredViewAsType(source, R.id.tv_share_contacts, "field 'tvShareContacts'", TextView.class);
        target.tvShareWeixin = Utils.findRequiredViewAsType(source, R.id.tv_share_weixin, "field 'tvShareWeixin'", TextView.class);
        target.tvShareQq = Utils.findRequiredViewAsType(source, R.id.tv_share_qq, "field 'tvShareQq'", TextView.class);
        target.rvRecommendFriend = Utils.findRequiredViewAsType(source, R.id.rv_recommend_friend, "field 'rvRecommendFriend'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target makes a second unbind hit the check above and throw.
        this.target = null;

        target.tvShareContacts = null;
        target.tvShareWeixin = null;
        target.tvShareQq = null;
        target.rvRecommendFriend = null;
    }
}
