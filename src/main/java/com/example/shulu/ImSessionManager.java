package com.example.shulu;

import android.content.Context;

import com.example.shulu.app.im.HuanxinManager;
import com.example.shulu.app.im.domain.EaseUser;
import com.example.shulu.t.FriendManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * The IM session of the signed-in user: set up once at start, then signed in under the user's id.
 */
public class ImSessionManager {

    private static final ImSessionManager instance = new ImSessionManager();

    public static ImSessionManager getInstance() {
        return instance;
    }

    /** Chats name users from the friends kept on the device, else from the profiles cached for chat. */
    public void init(Context context) {
        HuanxinManager.getInstance().init(context, null);
        HuanxinManager.getInstance().setUserProvider(username -> {
            EaseUser user = FriendManager.getInstance().getFriendUsers().get(username);
            return user != null ? user : FriendManager.getInstance().getChatUsers().get(username);
        });
    }

    /**
     * Signs in as username, the user's id (which is also the IM password); a session of another
     * user is signed out first, the same user's session is kept.
     */
    public void login(String username, EMCallBack callback) {
        EMClient client = EMClient.getInstance();
        if (username.equals(client.getCurrentUser())) {
            callback.onSuccess();
        } else if (client.isLoggedInBefore()) {
            client.logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    client.login(username, username, callback);
                }

                @Override
                public void onError(int code, String error) {
                    callback.onError(code, error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        } else {
            client.login(username, username, callback);
        }
    }
}
