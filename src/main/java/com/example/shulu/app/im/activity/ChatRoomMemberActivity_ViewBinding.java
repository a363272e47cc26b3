/*
 * Binds ChatRoomMemberActivity's recycler and refresh fields to views found in a given root view,
 * and clears them again on unbind.
 */
package com.example.shulu.app.im.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatRoomMemberActivity_ViewBinding implements Unbinder {

    private ChatRoomMemberActivity target;

    public ChatRoomMemberActivity_ViewBinding(ChatRoomMemberActivity chatRoomMemberActivity, View view) {
        this.target = chatRoomMemberActivity;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        chatRoomMemberActivity.rvList = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'rvList'", RecyclerView.class);
        chatRoomMemberActivity.refresh = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChatRoomMemberActivity chatRoomMemberActivity = this.target;
        // unbind works once; a second call throws because the first call set target to null.
        if (chatRoomMemberActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        chatRoomMemberActivity.rvList = null;
        chatRoomMemberActivity.refresh = null;
    }
}
