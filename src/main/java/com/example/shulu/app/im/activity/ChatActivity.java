/*
 * Hosts a one-to-one chat screen. It reads the peer id, an optional display name and a greeting
 * flag from the launching intent, embeds a ChatFragment that gets those extras plus the flag, and
 * shows the name in the title bar. reset opens a popup whose options come from local friend and
 * blacklist state; they lead to confirm dialogs for block, unblock and delete, or to the profile,
 * report and nickname screens. Server calls go through SocialApi with the numeric uid and show
 * loading until the reply, and on success update FriendManager or close the page. EventBus
 * delivers close and nickname events between init and onDestroy.
 */
package com.example.shulu.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.im.ChatMoreClickPopup;
import com.example.shulu.app.im.domain.EaseUser;
import com.example.shulu.app.im.ui.ChatFragment;
import com.example.shulu.app.im.utils.UserProfileHelper;
import com.example.shulu.app.im.widget.chatrow.ChatRowProvider;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.me.activity.ModifyNicknameActivity;
import com.example.shulu.app.me.activity.ReportActivity;
import com.example.shulu.app.me.bean.MyBlacklistBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.eventbus.ChatPageCloseEvent;
import com.example.shulu.eventbus.UpdateFriendNickNameEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.t.FriendManager;
import com.example.shulu.request.SocialApi;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.StringUtil;
import com.example.shulu.widget.ConfirmDialog;
import com.hyphenate.chat.EMMessage;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends BaseFragmentActivity implements PageActions, ChatFragment.ChatFragmentCallback {
    /**
     * The peer id exactly as passed in the intent. It is compared with "102" and parsed into uid.
     */
    private String userId;
    private String userName;
    // 招呼
    private boolean greet = false;
    private ChatFragment chatFragment;
    private SocialApi socialApi;
    /**
     * The numeric peer id used by every request and FriendManager lookup. It is 0 if userId fails
     * to parse.
     */
    private long uid;

    /**
     * Copies the nickname and avatar from the profile into a blacklist entry keyed by uid and
     * saves it locally.
     */
    private void saveToBlacklist(EaseUser user) {
        MyBlacklistBean dto = new MyBlacklistBean();
        dto.setUid(uid);
        dto.setName(user.getNickname());
        dto.setAvatar(user.getAvatar());
        FriendManager.getInstance().saveBlacklist(dto);
    }

    /**
     * The local blacklist is written only after the server accepts the block. On error, loading is
     * hidden and only the message is logged.
     */
    private void addToBlacklist() {
        showLoading(true);

        socialApi.blockUser(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String errText) {
                showLoading(false);
                LogUtil.getInstance().log(errText);
            }

            @Override
            public void onSuccess(String data) {
                showLoading(false);
                LogUtil.getInstance().log(getString(2131755218, userName));
                EaseUser user = UserProfileHelper.getUser(String.valueOf(uid));
                saveToBlacklist(user);
            }
        }, uid, this);
    }

    /**
     * The friend and blacklist flags are read fresh each time, so the popup matches the current
     * local state.
     */
    private void showMoreMenu() {
        boolean isFriend = FriendManager.getInstance().isFriend(uid);
        boolean isBlacklisted = FriendManager.getInstance().isBlacklisted(uid);

        ChatMoreClickPopup popup = new ChatMoreClickPopup(this, isFriend, isBlacklisted);
        // Block, delete and unblock go through a confirm dialog first. Report, nickname and
        // profile open at once.
        popup.setCallBack(new ChatMoreClickPopup.Callback() {
            @Override
            public void onAddBlacklist() {
                showAddBlacklistDialog();
            }

            @Override
            public void onReport() {
                openReport();
            }

            @Override
            public void onDelete() {
                showDeleteDialog();
            }

            @Override
            public void onModifyNickname() {
                openModifyNickname();
            }

            @Override
            public void onViewProfile() {
                openPersonalData(uid);
            }

            @Override
            public void onRemoveBlacklist() {
                showClearDialog();
            }
        });

        XPopup.Builder builder = new XPopup.Builder(ChatActivity.this);
        builder.autoOpenSoftInput(Boolean.FALSE);
        builder.enableDrag(true);
        builder.moveUpToKeyboard(Boolean.FALSE);
        builder.asCustom(popup);
        popup.show();
    }


    /**
     * On success the page finishes. On error it stays open and logs the error text.
     */
    private void deleteChat() {
        showLoading(true);
        socialApi.deleteFriend(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String errText) {
                showLoading(false);
                LogUtil.logInfo(errText);
            }

            @Override
            public void onSuccess(String data) {
                showLoading(false);
                LogUtil.logInfo(getString(2131755236));
                finish();
            }
        }, uid, this);
    }

    /**
     * Only the exact string "102" matches. For it, getPresenter sets no right icon and
     * onAvatarClick does nothing.
     */
    private boolean isServiceAccount() {
        return "102".equals(userId);
    }

    /**
     * Both arguments are unused; confirming simply triggers the request.
     */
    private void onAddBlacklistConfirm(QMUIDialog dialog, int which) {
        addToBlacklist();
    }

    private void onDeleteConfirm(QMUIDialog dialog, int which) {
        deleteChat();
    }

    private void onClearConfirm(QMUIDialog dialog, int which) {
        clearChatHistory();
    }

    /**
     * Passes an empty name, which initViews treats as absent and replaces with the stored
     * nickname.
     */
    public static Intent createIntent(Context context, String userId) {
        return createIntentWithName(context, userId, "");
    }

    /**
     * No "key_greet" extra is added here, so intents built this way start with greet set to false.
     */
    public static Intent createIntentWithName(Context context, String userId, String userName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return 2131427403;
    }

    @Override
    protected boolean isOutsideEditText(View view, MotionEvent event) {
        return false;
    }

    @Override
    protected void initViews() {
        socialApi = new SocialApi();
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        // An empty or missing name falls back to the profile nickname. For example,
        // createIntent(ctx, "55") titles the page with the nickname stored for "55".
        if (TextUtils.isEmpty(userName)) {
            userName = UserProfileHelper.getUser(userId).getNickname();
        }
        // If parsing fails, the error is only printed and uid stays 0.
        try {
            uid = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        greet = getIntent().getBooleanExtra("key_greet", false);
    }

    @Override
    protected void initListeners() {
        // Registers this activity as the title bar's PageActions, so the bar can call refresh and
        // reset.
        titleBar.setTitle(userName, this);
    }

    /**
     * Any posted ChatPageCloseEvent finishes this page, regardless of which conversation it shows.
     */
    @Subscribe
    public void closeChatPage(ChatPageCloseEvent event) {
        finish();
    }

    private void markChatRead() {
        PageEvents.trackChatPage();
    }

    // Removes the user from the blacklist
    private void clearChatHistory() {
        showLoading(true);
        // Success removes uid from the local blacklist. Failure leaves the blacklist as it is and
        // logs the text.
        socialApi.unblockUser(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String errText) {
                showLoading(false);
                LogUtil.getInstance().log(errText);
            }

            @Override
            public void onSuccess(String data) {
                showLoading(false);
                LogUtil.getInstance().log(getString(2131755242, userName));
                FriendManager.getInstance().removeBlacklistUser(uid);
            }
        }, uid, this);
    }

    /**
     * The message includes the current userName, and confirming runs addToBlacklist.
     */
    private void showAddBlacklistDialog() {
        new ConfirmDialog(
                this,
                getString(2131755217, userName),
                (dialog, which) -> onAddBlacklistConfirm(dialog, which)
        );
    }

    private void showDeleteDialog() {
        new ConfirmDialog(
                this,
                getString(2131755235, userName),
                (dialog, which) -> onDeleteConfirm(dialog, which)
        );
    }

    private void showClearDialog() {
        new ConfirmDialog(
                this,
                getString(2131755241, userName),
                (dialog, which) -> onClearConfirm(dialog, which)
        );
    }

    private void onMoreClick() {
        showMoreMenu();
    }

    private void openPersonalData(long uid) {
        startActivity(PersonalDataActivity.newIntent(this, uid));
    }

    private void openReport() {
        // Parses userId directly instead of reusing uid.
        startActivity(ReportActivity.createIntent(this, Long.parseLong(userId)));
    }

    private void openModifyNickname() {
        startActivity(ModifyNicknameActivity.createIntent(this, userName, uid));
    }

    /**
     * The bus registration is undone in onDestroy. The intent extras are reused as the fragment's
     * arguments with greet written in, so this step depends on initViews having already set greet.
     * The callback is set after commit, which only schedules the add.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(ChatActivity.this);
        chatFragment = new ChatFragment();
        Bundle extras = getIntent().getExtras();
        extras.putBoolean("key_greet", greet);
        chatFragment.setArguments(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, chatFragment);
        transaction.commit();
        chatFragment.setChatFragmentCallback(this);
    }

    /**
     * The left icon is always set; the right icon is skipped for "102".
     */
    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(2131558474);
        // 服务号不显示右上角菜单
        if (!isServiceAccount()) {
            config.setRightIconRes(2131558436);
        }
        return config;
    }

    /**
     * refresh and the back press both defer to the fragment's own back handling.
     */
    @Override
    public void refresh() {
        chatFragment.onBackPressed();
    }

    @Override
    public void reset() {
        onMoreClick();
    }

    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ChatActivity.this);
    }

    /**
     * The same userId keeps this page and hands the intent to the base class. A different userId
     * finishes this page and relaunches with the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (userId.equals(intent.getStringExtra("userId"))) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // Each resume records the chat page tracking event.
        super.onResume();
        markChatRead();
    }

    @Override
    public void onMessageCreated(EMMessage message) {
    }

    @Override
    public void onMessageLongClick(EMMessage message) {
    }

    @Override
    public void onAvatarLongClick(String message) {
    }

    /**
     * The avatar id string is turned into a long by StringUtil.toLong. Clicks are ignored for
     * "102".
     */
    @Override
    public void onAvatarClick(String avatarId) {
        if (!isServiceAccount())
            openPersonalData(StringUtil.toLong(avatarId));
    }

    @Override
    public ChatRowProvider getChatRowProvider() {
        return null;
    }

    @Override
    public boolean onMessageClick(EMMessage message) {
        return false;
    }

    /**
     * Keeps the new nickname and rebuilds the title through initListeners. The dialogs and the
     * nickname screen then use the new name.
     */
    @Subscribe
    public void updateNickName(UpdateFriendNickNameEvent event) {
        userName = event.getNickName();
        initListeners();
    }
}
