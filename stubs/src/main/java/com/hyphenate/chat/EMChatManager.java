// Stand-in for the Easemob IM chat manager. No server: a sent message is stored in the
// conversation of its receiver and counts as sent; nothing arrives from other users.
package com.hyphenate.chat;

import android.content.SharedPreferences;

import com.hyphenate.EMMessageListener;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    public void addMessageListener(EMMessageListener listener) {
        // Listeners are only stored here, so onMessageReceived and the other events never fire,
        // unlike the SDK.
        listeners.addIfAbsent(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Finishes at once on the calling thread, setting the status to SUCCESS, or to FAIL when
     * nobody is signed in. The SDK sends in the background and updates the status later.
     */
    public synchronized void sendMessage(EMMessage message) {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            message.status = EMMessage.Status.FAIL;
            return;
        }
        EMConversation conversation = getConversation(message.getTo(),
                EMConversation.EMConversationType.valueOf(message.getChatType().name()), true);
        message.status = EMMessage.Status.SUCCESS;
        synchronized (conversation) {
            conversation.messages.add(message);
        }
        try {
            store().edit().putString(message.getTo(), conversation.toJson()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From memory, else from the device; a new empty one only when createIfNotExists. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = load(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(type);
            }
            if (conversation != null) {
                conversations.put(id, conversation);
            }
        }
        return conversation;
    }

    /** deleteMessages false drops the conversation from memory only. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        conversations.remove(id);
        if (deleteMessages) {
            store().edit().remove(id).apply();
        }
        return true;
    }

    public synchronized void loadAllConversations() {
        for (String id : store().getAll().keySet()) {
            getConversation(id, null, false);
        }
    }

    synchronized void reset() {
        conversations.clear();
    }

    private EMConversation load(String id) {
        String json = store().getString(id, null);
        try {
            return json == null ? null : EMConversation.fromJson(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private SharedPreferences store() {
        return EMClient.getInstance().userStore("chat");
    }
}
