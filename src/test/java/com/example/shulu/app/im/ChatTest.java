/*
 * Drives the one-to-one chat screens under Robolectric against the test backend and the IM client
 * that ImSessionManager sets up before each test. signIn logs a user into both the backend and IM,
 * and the user signed in last is the current one. That is why tests sign in the other party first
 * and themselves second. Backend requests go through reply, which blocks until the callback
 * answers. Screens are read as one flattened "text|text|" string through texts, and tapped by
 * label with click.
 */
package com.example.shulu.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.shulu.ImSessionManager;
import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.TestSupport;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.appointment.bean.MessageCountBeforeAgreeBean;
import com.example.shulu.app.im.activity.AppointmentChatActivity;
import com.example.shulu.app.im.activity.ChatActivity;
import com.example.shulu.app.im.activity.ContactsActivity;
import com.example.shulu.app.im.utils.UserProfileHelper;
import com.example.shulu.app.login.bean.LoginResultBean;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.request.BackendTest;
import com.example.shulu.request.SocialApi;
import com.example.shulu.t.FriendManager;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shulu.server.ShuluServer;

/** One-to-one chats: sending, the appointment chat's count, the more menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ShuluServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        // The IM session is set up before any signIn logs into it.
        ImSessionManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Signs in by SMS code and into IM as the sign-in screen does; returns the uid. */
    static long signIn(ShuluServer server, String mobile) {
        LoginResultBean result = BackendTest.signIn(server, mobile);
        AppPrefs.saveUser(result.createPersonalData());
        MyApplication.getInstance().setUserInfo(null);
        String uid = String.valueOf(result.getUserInfo().getUid());
        boolean[] done = {false};
        // The IM user name is the backend uid as a string. A login error is raised as an
        // AssertionError from the callback.
        ImSessionManager.getInstance().login(uid, new EMCallBack() {
            public void onSuccess() { done[0] = true; }
            public void onError(int code, String error) { throw new AssertionError(error); }
            public void onProgress(int progress, String status) { }
        });
        // Blocks until the IM login has reported success.
        TestSupport.await(() -> done[0]);
        return result.getUserInfo().getUid();
    }

    /** Waits for a request helper's answer; returns its data. */
    static String reply(java.util.function.Consumer<AbstractHttpRxCallback> request) {
        String[] data = {null};
        request.accept(new AbstractHttpRxCallback() {
            // A success with no data becomes "", so the wait still ends and callers get a non-null
            // string.
            public void onSuccess(String d) { data[0] = d == null ? "" : d; }
            public void onError(String code, String message) { throw new AssertionError(message); }
        });
        TestSupport.await(() -> data[0] != null);
        return data[0];
    }

    /** The current user asks `to`, then `to` asks back: the backend makes them friends. */
    static void befriend(ShuluServer server, String mobile, long me, long to) {
        // Expects the caller to be signed in as me, and mobile to be the number of `to`. It ends
        // signed in as `to`, so callers must sign back in as themselves.
        reply(cb -> new SocialApi().addFriend(cb, "", "", to, 0, "你好", null));
        signIn(server, mobile);
        reply(cb -> new SocialApi().addFriend(cb, "", "", me, 0, "你好", null));
    }

    static String texts(View v) {
        // A visible TextView contributes its text followed by "|". An invisible one, or a group
        // that is not visible, contributes nothing. For example, a menu with two visible items
        // gives "查看资料|举报|".
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String screen(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static boolean click(View v, String text) {
        // The first view whose text matches exactly, searched depth-first, is tapped. The result
        // is whatever performClick returns.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private ChatActivity chat(long with) {
        // setup() takes the chat through create, start and resume, so the screen is laid out
        // before a test reads it.
        return Robolectric.buildActivity(ChatActivity.class, ChatActivity.createIntent(RuntimeEnvironment.getApplication(), String.valueOf(with))).setup().get();
    }

    private static void send(android.app.Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void aSentTextIsStoredInTheConversationAndListed() {
        // The other party signs in first and the sender last, so the sender is the current user
        // when the chat opens.
        long other = signIn(server, "13900001201");
        signIn(server, "13900001202");
        ChatActivity chat = chat(other);
        send(chat, "明天一起坐地铁吗");

        // The conversation is keyed by the other user's uid. false keeps the call from creating
        // one, so the send must already have stored it.
        List<EMMessage> stored = EMClient.getInstance().chatManager()
                .getConversation(String.valueOf(other), EMConversation.EMConversationType.Chat, false).getAllMessages();
        assertEquals("明天一起坐地铁吗", ((EMTextMessageBody) stored.get(0).getBody()).getMessage());
        ListView list = chat.findViewById(R.id.message_list);
        assertEquals(1, list.getAdapter().getCount());
        // The input field is cleared once the message has been sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
    }

    @Test
    public void anAppointmentChatCountsTheMessagesSentBeforeTheApplyIsAgreed() {
        // The position is set before publishing, ahead of the appointment request.
        System.setProperty("shulu.location", "22.5431,114.0579,深圳市,0755,440304");
        long owner = signIn(server, "13900001205");
        String published = reply(cb -> new AppointmentRepository().publishAppointment(cb, "2030-01-01 10:00", "一起爬山",
                new ArrayList<>(), "莲花山", Arrays.asList(1), null, null));
        // The new appointment's id is read from the published JSON; the applicant's apply id is
        // read the same way below.
        long appointmentId = JsonParser.parseString(published).getAsJsonObject().get("id").getAsLong();
        signIn(server, "13900001206");
        long applyId = JsonParser.parseString(reply(cb -> new AppointmentRepository().applyAppointment(cb, appointmentId, null)))
                .getAsJsonObject().get("applyId").getAsLong();
        // The bean only carries the name, which must appear on the chat screen.
        AppointmentBean appointment = new AppointmentBean();
        appointment.setName("路友1205");
        AppointmentChatActivity chat = Robolectric.buildActivity(AppointmentChatActivity.class, AppointmentChatActivity.createIntent(
                RuntimeEnvironment.getApplication(), String.valueOf(owner), applyId, appointment)).setup().get();
        // The whole screen text doubles as the failure message.
        assertTrue(screen(chat), screen(chat).contains("路友1205"));
        send(chat, "你好");
        send(chat, "我想参加");

        // Each poll sends a new count request, until the backend reports both messages as sent
        // before the apply was agreed.
        TestSupport.await(() -> JsonUtils.parseObject(reply(cb -> new AppointmentRepository().queryMessageCountBeforeAgree(cb, applyId, null)),
                MessageCountBeforeAgreeBean.class).getMessageCountBeforeAgree() == 2);
    }

    @Test
    public void blockingAFriendFromTheMenuDropsThemFromTheFriendList() {
        long friend = signIn(server, "13900001207");
        long me = signIn(server, "13900001208");
        befriend(server, "13900001207", me, friend);
        // befriend ends signed in as the friend, so the test user signs back in.
        signIn(server, "13900001208");
        ContactsActivity before = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        TestSupport.await(() -> screen(before).contains("路友1207"));

        ChatActivity chat = chat(friend);
        assertTrue(screen(chat).contains("路友1207"));
        chat.findViewById(R.id.close_view).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The full menu, in order, for a chat with a friend.
        assertEquals("查看资料|修改备注|删除好友|加入黑名单|举报|", texts(menu.getWindow().getDecorView()));
        // The fourth item is the blacklist entry, which asks for confirmation first.
        menu.findViewById(R.id.chat_fourth_item).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定把路友1207加入黑名单吗？"));
        click(confirm.getWindow().getDecorView(), "确定");
        TestSupport.await(() -> FriendManager.getInstance().isBlacklisted(friend));

        ContactsActivity after = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // A new contacts screen is built after the block and checked once FriendManager no longer
        // counts the user as a friend.
        TestSupport.await(() -> !FriendManager.getInstance().isFriend(friend));
        assertFalse(screen(after).contains("路友1207"));
        chat.findViewById(R.id.close_view).performClick();
        // For a blacklisted user, the menu shrinks to three items and offers removal from the
        // blacklist.
        assertEquals("查看资料|移出黑名单|举报|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void aProfileFetchedForAnAvatarNamesTheUserInLaterChats() {
        long other = signIn(server, "13900001210");
        signIn(server, "13900001211");
        String uid = String.valueOf(other);
        // Loading an avatar fetches the user's profile, which UserProfileHelper then returns by
        // uid.
        UserProfileHelper.loadAvatar(RuntimeEnvironment.getApplication(), uid, new ImageView(RuntimeEnvironment.getApplication()), null);
        TestSupport.await(() -> "路友1210".equals(UserProfileHelper.getUser(uid).getNickname()));
        // The chat opened afterwards shows the fetched nickname.
        assertTrue(screen(chat(other)).contains("路友1210"));
    }

    @Test
    public void theServiceAccountsChatHasNoMenu() {
        signIn(server, "13900001209");
        assertEquals(View.GONE, chat(102).findViewById(R.id.close_view).getVisibility());
        assertEquals(View.VISIBLE, chat(10001).findViewById(R.id.close_view).getVisibility());
    }
}
