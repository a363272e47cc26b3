package com.example.shulu.app.im.model;

import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Read receipts of group messages: an ack command names the message (attribute
 * EaseDingMsgId) and comes from the user who read it.
 */
public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();
    private final Map<String, Set<String>> readers = new HashMap<>();

    public static EaseDingMessageHelper get() {
        return instance;
    }

    public void handleAckMessage(EMMessage message) {
        String msgId = message.getStringAttribute("EaseDingMsgId", null);
        if (msgId != null) {
            Set<String> users = readers.get(msgId);
            if (users == null) {
                users = new HashSet<>();
                readers.put(msgId, users);
            }
            users.add(message.getFrom());
        }
    }
}
