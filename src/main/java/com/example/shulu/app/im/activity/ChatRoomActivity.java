/*
 * Runs a group chat screen around a ChatFragment and keeps its title showing the group name with a
 * member count. The count comes from a server member request. Its success triggers a group fetch
 * through the IM SDK and then a title update. If the SDK has no record of the group, the saved
 * train group info is cleared and the screen closes. A drop-down menu under the title opens the
 * report page, the member list or a share panel, or leaves the group. Leaving removes the user on
 * the server before leaving the IM group, and every request uses the groupId read from the launch
 * intent.
 */
package com.example.shulu.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentTransaction;

import com.example.shulu.R;
import com.example.shulu.app.im.bean.ChatRoomMemberResultBean;
import com.example.shulu.app.im.ui.ChatFragment;
import com.example.shulu.app.im.widget.chatrow.ChatRowProvider;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.dialog.SharePanel;
import com.example.shulu.app.matching.activity.ShunluTrainSariReportActivity;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.StringUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class ChatRoomActivity extends BaseFragmentActivity implements PageActions, ChatFragment.ChatFragmentCallback {

    /**
     * Group id taken from the "userId" extra in initViews; every member, group and leave call uses
     * it, and onResume skips the reload while it is empty.
     */
    private String groupId;
    /**
     * Menu popup built lazily on the first showPopup and reused after; it stays null until then,
     * which is why dismissPopup checks it.
     */
    private PopupWindow popupWindow;
    /**
     * Created on the first showMoreDialog and kept for later opens.
     */
    private SharePanel sharePanel;

    private FriendRequests friendRequests = new FriendRequests();

    /**
     * Carries the member count taken from the HTTP reply, since the group object passed in is not
     * read for it. Errors are dropped, so the title keeps its last value.
     */
    class GroupInfoCallback implements EMValueCallBack<EMGroup> {
        private final int memberCount;

        GroupInfoCallback(int memberCount) {
            this.memberCount = memberCount;
        }

        @Override
        public void onSuccess(EMGroup group) {
            // Ignores the passed group and lets updateTitle read it from the SDK's group manager.
            ChatRoomActivity.this.updateTitle(memberCount);
        }

        @Override
        public void onError(int code, String error) {
        }
    }

    /**
     * Handles the member list reply. A parsed result with a non-null member list starts the group
     * lookup with its size, so 12 members lead to a title ending in "(12)". A failed request or a
     * null result leaves the title unchanged.
     */
    class MembersCallback extends AbstractHttpRxCallback {
        MembersCallback() {
        }

        @Override
        public void onError(String code, String message) {
            ChatRoomActivity.this.showLoading(false);
            LogUtil.logInfo(message);
        }

        @Override
        public void onSuccess(String response) {
            ChatRoomActivity.this.showLoading(false);
            ChatRoomMemberResultBean resultBean = JsonUtils.parseObject(response, ChatRoomMemberResultBean.class);
            if (resultBean != null && resultBean.getMembers() != null) {
                ChatRoomActivity.this.loadGroupTitle(resultBean.getMembers().size());
            }
        }
    }

    /**
     * First step of leaving: the IM group leave runs only after the server removal succeeds, and a
     * server error stops the flow without any message.
     */
    class RemoveFromGroupCallback extends AbstractHttpRxCallback {
        RemoveFromGroupCallback() {
        }

        @Override
        public void onSuccess(String response) {
            ChatRoomActivity.this.exitGroup();
        }

        @Override
        public void onError(String code, String message) {
        }
    }

    /**
     * Final step of leaving: on success the saved train group info is cleared and the screen
     * closes; an error is only logged and the screen stays open.
     */
    class LeaveImGroupCallback implements EMCallBack {
        LeaveImGroupCallback() {
        }

        @Override
        public void onSuccess() {
            LogUtil.logInfo(ChatRoomActivity.this.getString(R.string.msg_leave_success));
            AppPrefs.saveTrainGroupInfo(null);
            ChatRoomActivity.this.finish();
        }

        @Override
        public void onError(int code, String error) {
            LogUtil.logInfo(error);
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }

    private void loadGroupTitle(int memberCount) {
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, new GroupInfoCallback(memberCount));
    }

    private void showTitle(String groupName, int memberCount) {
        // A group named Trip with 5 members shows as Trip(5). Passing this lets the title bar
        // route its icon taps to refresh and reset.
        titleBar.setTitle(groupName + "(" + memberCount + ")", this);
    }

    private void onDismissClick(View view) {
        this.popupWindow.dismiss();
    }

    private void onReportClick(View view) {
        openTrainReport();
    }

    private void onMemberClick(View view) {
        openMemberList();
    }

    private void onMoreClick(View view) {
        showMoreDialog();
    }

    private void onLeaveClick(View view) {
        dismissPopup();
        leaveGroup();
    }

    /**
     * Reads the group from the SDK's group manager rather than from the fetch result. A null group
     * clears the saved train group info and closes the screen. Otherwise the title is set on the
     * UI thread, because this runs from an SDK callback.
     */
    private void updateTitle(final int memberCount) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(this.groupId);
        if (group == null) {
            AppPrefs.saveTrainGroupInfo(null);
            finish();
        } else {
            final String groupName = group.getGroupName();
            runOnUiThread(() -> showTitle(groupName, memberCount));
        }
    }

    /**
     * Stores the group id under the "userId" key, the same key initViews reads back, so the two
     * must change together.
     */
    public static Intent newIntent(Context context, String groupId) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("userId", groupId);
        return intent;
    }

    private void dismissPopup() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void loadMembers() {
        this.friendRequests.getGroupMembers(new MembersCallback(), this.groupId, this);
    }

    /**
     * Leaving starts with this server request; the IM SDK leave follows only from
     * RemoveFromGroupCallback on success.
     */
    private void leaveGroup() {
        this.friendRequests.removeFromGroup(new RemoveFromGroupCallback(), this.groupId, this);
    }

    private void exitGroup() {
        EMClient.getInstance().groupManager().asyncLeaveGroup(this.groupId, new LeaveImGroupCallback());
    }

    private void showMoreDialog() {
        if (this.sharePanel == null) {
            this.sharePanel = new SharePanel(this);
        }
        this.sharePanel.show();
    }

    private void showPopup() {
        if (this.popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.menu_chat_group, null);
            // Width -1 and height -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the menu
            // spans the screen width and fits its content in height.
            this.popupWindow = new PopupWindow(-1, -2);
            this.popupWindow.setContentView(contentView);
            // A touch outside the popup dismisses it; the transparent view inside the layout does
            // the same for taps on its own area.
            this.popupWindow.setOutsideTouchable(true);
            QMUIAlphaTextView reportButton = (QMUIAlphaTextView) contentView.findViewById(R.id.btn_train_report);
            QMUIAlphaTextView memberButton = (QMUIAlphaTextView) contentView.findViewById(R.id.btn_member);
            QMUIAlphaTextView moreButton = (QMUIAlphaTextView) contentView.findViewById(R.id.btn_more);
            QMUIAlphaTextView leaveButton = (QMUIAlphaTextView) contentView.findViewById(R.id.btn_group_leave);
            contentView.findViewById(R.id.menu_transparent_view).setOnClickListener(view -> onDismissClick(view));
            reportButton.setOnClickListener(view -> onReportClick(view));
            memberButton.setOnClickListener(view -> onMemberClick(view));
            moreButton.setOnClickListener(view -> onMoreClick(view));
            leaveButton.setOnClickListener(view -> onLeaveClick(view));
        }
        // Anchors below the title view on every call, whether the popup was just built or reused.
        this.popupWindow.showAsDropDown(titleBar.getTitleView());
    }

    private void openMemberList() {
        startActivity(ChatRoomMemberActivity.newIntent(this, this.groupId));
        // Dismisses after starting the next screen, so the menu is closed when the user comes
        // back.
        dismissPopup();
    }

    private void openUserInfo(long userId) {
        startActivity(PersonalDataActivity.newIntentWithSource(this, userId, "chat"));
    }

    private void openTrainReport() {
        startActivity(new Intent(this, ShunluTrainSariReportActivity.class));
        dismissPopup();
    }

    @Override
    protected void initViews() {
        this.groupId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initListeners() {
        // onResume also loads members once groupId is set, so the first start sends the member
        // request from both places.
        loadMembers();
    }

    /**
     * PageActions hooks from the title bar: refresh closes this screen and reset opens the menu
     * popup.
     */
    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        showPopup();
    }

    @Override
    protected int getLayoutId() {
        return 2131427403;
    }

    @Override
    protected void init() {
        // Adds chatType 2 to the launch extras and passes them as the fragment's arguments, so the
        // fragment sees the group id under "userId" along with the chat type. With no extras, the
        // fragment gets null arguments.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.putInt("chatType", 2);
        }
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, chatFragment);
        transaction.commit();
        // The commit is asynchronous, so this callback is in place before the fragment attaches.
        chatFragment.setChatFragmentCallback(this);
    }

    @Override
    protected boolean isOutsideEditText(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setLeftIconRes(2131558474);
        titleBarConfig.setRightIconRes(2131558605);
        return titleBarConfig;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every request here needs the group id, so an empty one skips the reload.
        if (TextUtils.isEmpty(this.groupId)) {
            return;
        }
        loadMembers();
    }

    @Override
    public ChatRowProvider getChatRowProvider() {
        return null;
    }

    @Override
    public boolean onMessageClick(EMMessage message) {
        return false;
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public void onAvatarClick(String username) {
        // Treats the avatar's username as a numeric user id for the profile page, opened with
        // source "chat".
        openUserInfo(StringUtil.toLong(username));
    }

    @Override
    public void onMessageLongClick(EMMessage message) {
    }

    @Override
    public void onMessageCreated(EMMessage message) {
    }
}
