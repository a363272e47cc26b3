// Stand-in for the Easemob IM client. There is no IM server: the signed-in user is kept in
// SharedPreferences, each user's conversations and groups in their own SharedPreferences file.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile Context context;
    private volatile SharedPreferences prefs;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("hyphenate", Context.MODE_PRIVATE);
        resetCaches();
    }

    public Context getContext() {
        return context;
    }

    public synchronized void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            post(() -> callback.onError(101, "invalid user name"));
        } else if (isLoggedInBefore()) {
            post(() -> callback.onError(200, "The user is already logged in"));
        } else {
            prefs.edit().putString("user", username).apply();
            resetCaches();
            post(callback::onSuccess);
        }
    }

    /** unbindToken only matters to a push server; there is none here. */
    public synchronized void logout(boolean unbindToken, EMCallBack callback) {
        prefs.edit().remove("user").apply();
        resetCaches();
        post(callback::onSuccess);
    }

    public boolean isLoggedInBefore() {
        return getCurrentUser() != null;
    }

    public String getCurrentUser() {
        return prefs == null ? null : prefs.getString("user", null);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    /** No push server to hand the token to. */
    public void sendHMSPushTokenToServer(String token) {
    }

    /** The signed-in user's own store of conversations or groups. */
    SharedPreferences userStore(String name) {
        return context.getSharedPreferences("hyphenate_" + getCurrentUser() + "_" + name, Context.MODE_PRIVATE);
    }

    /** Callbacks arrive on the main thread: the app's callbacks touch views directly. */
    static void post(Runnable r) {
        mainHandler.post(r);
    }

    private void resetCaches() {
        chatManager.reset();
        groupManager.reset();
    }
}
