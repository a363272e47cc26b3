// Stand-in for the Easemob IM SDK's message: text messages with typed attributes, stored as JSON.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Messages get no id or timestamp here, unlike the SDK's, which assigns both when a message is
 * created.
 */
public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private EMMessageBody body;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    /**
     * Stays SEND on every message made here because nothing arrives from a server, whereas the SDK
     * marks incoming messages RECEIVE.
     */
    private Direct direct = Direct.SEND;
    Status status = Status.CREATE;
    private final Map<String, Object> attributes = new HashMap<>();

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.body = new EMTextMessageBody(content);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        return message;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return (String) value;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public long getLongAttribute(String key, long defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /** Only text messages are made here. */
    public Type getType() {
        return Type.TXT;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public String getFrom() {
        return from;
    }

    /** The conversation the message belongs to: the group for group chats, else the other user. */
    public String conversationId() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("from", from).put("to", to)
                .put("text", ((EMTextMessageBody) body).getMessage())
                .put("chatType", chatType.name()).put("direct", direct.name()).put("status", status.name())
                .put("attributes", new JSONObject(attributes));
    }

    static EMMessage fromJson(JSONObject json) throws JSONException {
        EMMessage message = new EMMessage();
        message.body = new EMTextMessageBody(json.getString("text"));
        message.from = json.optString("from", null);
        message.to = json.getString("to");
        message.chatType = ChatType.valueOf(json.getString("chatType"));
        message.direct = Direct.valueOf(json.getString("direct"));
        message.status = Status.valueOf(json.getString("status"));
        JSONObject attributes = json.getJSONObject("attributes");
        for (Iterator<String> keys = attributes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            message.attributes.put(key, attributes.get(key));
        }
        return message;
    }
}
