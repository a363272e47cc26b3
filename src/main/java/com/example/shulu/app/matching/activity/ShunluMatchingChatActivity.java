/*
 * Hosts a timed chat with the matched user, who arrives as JSON in the "userData" extra. init adds
 * a ChatFragment for that user, registers this activity for incoming messages and starts a
 * ten-minute countdown backed by a wake lock. The countdown helper is given this activity, whose
 * onMessage updates the remaining-time label and whose onComplete opens the end page. reset sends
 * a message flagged "is_text_tips", and receiving that flag shows the partner's real name and
 * avatar and sets tipReceived. Leaving sends a "command_leave" message, and receiving one also
 * ends the chat. onDestroy undoes the listener, the ring and vibrate settings, the lock and the
 * conversation.
 */
package com.example.shulu.app.matching.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.im.HuanxinManager;
import com.example.shulu.app.im.domain.EaseUser;
import com.example.shulu.app.im.ui.ChatFragment;
import com.example.shulu.app.im.widget.chatrow.ChatRowProvider;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.matching.bean.MatchingSuccessBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.CompleteCallback;
import com.example.shulu.callback.PageActions;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.CountdownHelper;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.NumberUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public class ShunluMatchingChatActivity extends BaseFragmentActivity implements CompleteCallback, PageActions
        , ChatFragment.ChatFragmentCallback, EMMessageListener {

    @BindView(R.id.tvTime)
    TextView tvTime;

    private MatchingSuccessBean matchedUser;

    private ChatFragment chatFragment;

    private EaseUser easeUser;
    private CountdownHelper countdownTimer;
    private PowerManager.WakeLock wakeLock;
    /**
     * Set when a message flagged "is_text_tips" arrives. It decides whether the partner's avatar
     * opens their profile, and it is passed to the end page as isPublic.
     */
    private boolean tipReceived;

    private void startCountdown() {
        acquireWakeLock();
        countdownTimer = new CountdownHelper(this);
        // 10 * 60 = 600 seconds, which is ten minutes.
        countdownTimer.setCountdownSeconds(10 * 60);
        countdownTimer.start();
    }

    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "shunlu:tag");
            // The lock times out after 10 * 60 * 1000 = 600000 ms, the same ten minutes as the
            // countdown. It therefore lapses on its own even if onDestroy never releases it.
            wakeLock.acquire(10 * 60 * 1000L);
        }
    }

    /**
     * The username is ignored: every lookup returns the matched user's EaseUser, whose avatar and
     * nickname are set by initViews and onMessageReceived.
     */
    private EaseUser getUserInfo(String username) {
        return easeUser;
    }

    public static Intent newIntent(Context context, MatchingSuccessBean matchedUser) {
        Intent intent = new Intent(context, ShunluMatchingChatActivity.class);
        // The user is passed as a JSON string, and initViews parses it back with JsonUtils.
        intent.putExtra("userData", JsonUtils.toJson(matchedUser));
        return intent;
    }

    private void sendTipMessage(String content, String key) {
        // The recipient is the matched user's id as a string, the same id used for the fragment
        // and for the conversation deleted in onDestroy. The other side's onMessageReceived checks
        // the boolean attribute stored under key.
        EMMessage message = EMMessage.createTxtSendMessage(content, String.valueOf(matchedUser.getId()));
        message.setAttribute(key, true);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void goToEndPage() {
        // tipReceived becomes the end page's isPublic flag, which decides whether that page shows
        // the real profile.
        startActivity(ShunluMatchingChatEndActivity.newIntent(this, matchedUser, tipReceived));
        finish();
    }

    private void openPersonalData(long friendId) {
        startActivity(PersonalDataActivity.newIntentWithSource(this, friendId, "chat"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_matching_chat;
    }

    @Override
    protected void initViews() {
        matchedUser = JsonUtils.parseObject(getIntent().getStringExtra("userData"), MatchingSuccessBean.class);
        easeUser = new EaseUser(String.valueOf(matchedUser.getId()));
        // Until a tip arrives, the avatar holds a drawable resource id converted to a string,
        // chosen by whether gender is 1.
        easeUser.setAvatar(String.valueOf(1 == matchedUser.getGender() ? R.mipmap.img_default_head_boy : R.mipmap.img_default_head_girl));
        easeUser.setNickname(matchedUser.getName());

        // These settings go on the shared manager. The ring stays on until reset or onDestroy
        // turns it off, and vibrate stays on until onDestroy.
        HuanxinManager.getInstance().setGroupProvider(this::getUserInfo);
        HuanxinManager.getInstance().setRingEnabled(true);
        HuanxinManager.getInstance().setVibrateEnabled(true);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.chat_info), this);
    }

    @Override
    protected boolean isOutsideEditText(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void refresh() {
        // refresh goes through onBackPressed, so it also sends the leave message and opens the end
        // page.
        onBackPressed();
    }

    @Override
    public void reset() {
        // Tells the partner this side has revealed itself. Turning the ring off afterwards is the
        // state onAvatarClick checks before it opens the user's own profile.
        sendTipMessage(getString(R.string.tip_user_has_read), "is_text_tips");
        HuanxinManager.getInstance().setRingEnabled(false);
        titleBar.getRightView().setVisibility(View.INVISIBLE);
        chatFragment.onResume();
    }

    @Override
    protected void init() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", String.valueOf(matchedUser.getId()));
        bundle.putString("userData", JsonUtils.toJson(matchedUser));
        chatFragment = new ChatFragment();
        chatFragment.setMatchingChat(true);
        chatFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment, chatFragment);
        transaction.commit();
        chatFragment.setChatFragmentCallback(this);

        // Registered here and removed in onDestroy. Without that removal, the chat manager would
        // keep calling back into a destroyed activity.
        EMClient.getInstance().chatManager().addMessageListener(this);
        startCountdown();
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarParam = new TitleBarConfig();
        titleBarParam.setLeftIconRes(R.mipmap.img_back_black);
        titleBarParam.setSubtitleInfo("公开身份", R.drawable.bg_add_friend, getResources().getColor(R.color.white));
        return titleBarParam;
    }

    @Override
    public void onBackPressed() {
        // The leave message is sent before the fragment exits and the end page opens, so the
        // partner's onMessageReceived can end its side too.
        sendTipMessage("对方已离开，聊天已结束", "command_leave");
        chatFragment.exitChat();
        goToEndPage();
    }

    @Override
    public void onComplete() {
        goToEndPage();
    }

    @Override
    protected void onDestroy() {
        // countdownTimer is created only in startCountdown, so this relies on init having run.
        countdownTimer.dispose();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        HuanxinManager.getInstance().setRingEnabled(false);
        HuanxinManager.getInstance().setVibrateEnabled(false);

        // Passing true also deletes the stored messages, so no local copy of this chat remains.
        EMClient.getInstance().chatManager().deleteConversation(String.valueOf(matchedUser.getId()), true);

        // The timed lock may have lapsed already, and releasing an unheld lock throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // The messages arrive on the library's thread; the views are updated on the main thread.
        runOnUiThread(() -> {
            for (EMMessage message : messages) {
                // One batch can carry both flags. The tip is handled first, so a following
                // command_leave passes the updated tipReceived to the end page.
                if (message.getBooleanAttribute("is_text_tips", false)) {
                    titleBar.setTitle(matchedUser.getName());
                    easeUser.setAvatar(matchedUser.getAvatar());
                    chatFragment.onResume();
                    tipReceived = true;
                }
                if (message.getBooleanAttribute("command_leave", false)) {
                    goToEndPage();
                }
            }
        });
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    @Override
    public void onMessageLongClick(EMMessage message) {
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public void onAvatarClick(String username) {
        // For the user's own avatar, the profile opens only while the ring is off, which is the
        // state reset leaves. For the partner's avatar, it opens only after tipReceived is set.
        // parseLongOrZero turns the username back into a numeric id.
        if (username.equals(String.valueOf(MyApplication.getInstance().getUserInfo().getId()))) {
            if (!HuanxinManager.getInstance().isRingEnabled()) {
                openPersonalData(NumberUtils.parseLongOrZero(username));
            }
        } else {
            if (tipReceived) {
                openPersonalData(NumberUtils.parseLongOrZero(username));
            }
        }
    }

    @Override
    public void onMessageCreated(EMMessage message) {

    }

    @Override
    public boolean onMessageClick(EMMessage message) {
        return false;
    }

    @Override
    public ChatRowProvider getChatRowProvider() {
        return null;
    }

    @Override
    public void onMessage(String time) {
        // At a parsed value below 60 the label turns colorPrimary. Nothing here sets the color
        // back.
        if (NumberUtils.parseIntOrZero(time) < 60) {
            if (tvTime != null) {
                tvTime.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }
        if (tvTime != null) {
            tvTime.setText(String.format("剩余时间 %s", DateUtil.formatMinutesAsTime(time)));
        }
    }
}
