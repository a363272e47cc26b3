/*
 * Keeps one shared instance that asks the server for the received friend requests and stores the
 * result before telling the caller. On success the same JSON is parsed twice, once as friend
 * relations and once as the greeting list. Both lists go to the FriendManager in
 * com.example.shulu.t, which is a separate class of the same name. The listener then gets the
 * parsed relations bean.
 */
package com.example.shulu.app.im.utils;

import com.example.shulu.app.im.bean.FriendResultBean;
import com.example.shulu.app.im.bean.SayHelloResultBean;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 朋友管理
 */
public class FriendManager {

    private static FriendManager instance;

    private com.example.shulu.request.FriendRequests friendApi = new com.example.shulu.request.FriendRequests();

    private FriendManager() {

    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static FriendManager getInstance() {
        if (instance == null) {
            instance = new FriendManager();
        }
        return instance;
    }

    public void loadFriends(FriendListener listener) {
        loadFriends(listener, null);
    }

    public void loadFriends(FriendListener listener, LifecycleProvider lifecycleToken) {
        // On error only the message is logged; the listener gets neither code nor text, and
        // nothing stored is changed.
        friendApi.getReceivedFriendRequests(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(String object) {
                // Relations are stored before the listener is called, so onSuccess runs after the
                // save. A null listener is allowed on both paths.
                FriendResultBean friendResultBean = JsonUtils.parseObject(object, FriendResultBean.class);
                com.example.shulu.t.FriendManager.getInstance().replaceFriends(friendResultBean.getUserRelationDTOList());
                // The requests received are the greetings.
                com.example.shulu.t.FriendManager.getInstance().saveSayHellos(
                        JsonUtils.parseObject(object, SayHelloResultBean.class).getUserListShowDTOList());
                if (listener != null) {
                    listener.onSuccess(friendResultBean);
                }
            }
        }, 1, lifecycleToken);
    }


    /**
     * onSuccess receives the same relations bean whose list was just stored.
     */
    public interface FriendListener {
        void onSuccess(FriendResultBean friendGroupDTOList);

        void onError();
    }
}
