// Stand-in for the Easemob IM SDK's conversation: the messages with one user, group or room.
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    final EMConversationType type;
    final List<EMMessage> messages = new ArrayList<>();

    EMConversation(EMConversationType type) {
        this.type = type;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    synchronized String toJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (EMMessage message : messages) {
            array.put(message.toJson());
        }
        return new JSONObject().put("type", type.name()).put("messages", array).toString();
    }

    static EMConversation fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        EMConversation conversation = new EMConversation(EMConversationType.valueOf(json.getString("type")));
        JSONArray array = json.getJSONArray("messages");
        for (int i = 0; i < array.length(); i++) {
            conversation.messages.add(EMMessage.fromJson(array.getJSONObject(i)));
        }
        return conversation;
    }
}
