package com.example.shulu.eventbus;

/**
 * A group chat (by group id) became the current one; other open group screens close.
 */
public class GroupChatEvent {
    private String uid;

    public GroupChatEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
