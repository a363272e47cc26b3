/*
 * Lists the members of one chat group, whose id arrives in the "roomId" extra. init wires a
 * RecyclerView to an adapter over the members list and turns off both pull-to-refresh and
 * load-more. It then fetches the members once while a loading indicator shows. A successful,
 * parseable reply replaces the list and hands it to the adapter; a failure only hides the
 * indicator and logs the message.
 */
package com.example.shulu.app.im.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.im.adapter.ChatRoomMemberAdapter;
import com.example.shulu.app.im.bean.ChatRoomMemberBean;
import com.example.shulu.app.im.bean.ChatRoomMemberResultBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMemberActivity extends BaseFragmentActivity {
    private ChatRoomMemberAdapter adapter;

    private String roomId;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView rvList;
    /**
     * Starts empty so the adapter has a list before the first reply; the reply later replaces this
     * reference rather than filling it.
     */
    private List<ChatRoomMemberBean> members = new ArrayList<>();

    public static Intent newIntent(Context context, String roomId) {
        Intent intent = new Intent(context, ChatRoomMemberActivity.class);
        intent.putExtra("roomId", roomId);
        return intent;
    }

    @Override
    protected void initViews() {
        this.roomId = getIntent().getStringExtra("roomId");
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.group_member));
    }

    @Override
    protected int getLayoutId() {
        return 2131427410;
    }

    @Override
    protected void init() {
        this.adapter = new ChatRoomMemberAdapter(this, this.members);
        // rvList and refresh are used here without a null check, so they must already be bound
        // from the layout when init runs.
        this.rvList.setLayoutManager(new LinearLayoutManager(this));
        this.rvList.setAdapter(this.adapter);
        this.refresh.setRefreshHeader(new ClassicsHeader(this));
        this.refresh.setRefreshFooter(new ClassicsFooter(this));
        // Header and footer are set but both gestures are off, so the list changes only through
        // the single request below.
        this.refresh.setEnableRefresh(false);
        this.refresh.setEnableLoadMore(false);
        FriendRequests friendRequests = new FriendRequests();
        showLoading(true);
        friendRequests.getGroupMembers(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                ChatRoomMemberActivity.this.showLoading(false);
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String response) {
                ChatRoomMemberActivity.this.showLoading(false);
                ChatRoomMemberResultBean chatRoomMemberResultBean = JsonUtils.parseObject(response, ChatRoomMemberResultBean.class);
                // If the reply can't be parsed, the empty list stays; the indicator was already
                // hidden above.
                if (chatRoomMemberResultBean != null) {
                    ChatRoomMemberActivity.this.members = chatRoomMemberResultBean.getMembers();
                    ChatRoomMemberActivity.this.adapter.setMembers(ChatRoomMemberActivity.this.members);
                }
            }
        }, this.roomId, this);
    }
}
