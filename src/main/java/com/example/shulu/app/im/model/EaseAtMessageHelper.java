/*
 * Singleton that collects the ids of groups with a message mentioning the current user.
 * parseMessages checks each group message's em_at_list attribute. A group is added when the
 * attribute contains ALL anywhere, or when one of its split-out tokens equals the current user.
 * Non-group messages are ignored, and a group already in the set is not added twice.
 */
package com.example.shulu.app.im.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the groups that have a message mentioning the current user (attribute em_at_list holds
 * the mentioned user ids, or ALL).
 */
public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();
    private final Set<String> atMeGroups = new HashSet<>();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public void parseMessages(List<EMMessage> messages) {
        // Null when no user is signed in. Then only an ALL mention can match.
        String me = EMClient.getInstance().getCurrentUser();
        for (EMMessage message : messages) {
            // A missing attribute reads as "", which contains neither ALL nor any user id.
            String atList = message.getStringAttribute("em_at_list", "");
            if (message.getChatType() == EMMessage.ChatType.GroupChat
                    && (atList.contains("ALL") || (me != null
                            && Arrays.asList(atList.split("[\\[\\]\",\\s]+")).contains(me)))) {
                // For a group message, getTo is the group id.
                atMeGroups.add(message.getTo());
            }
        }
    }
}
