/*
 * Event payload carrying one String tag, set at construction and read-only afterwards.
 */
package com.example.shulu.eventbus;

public class ChatPageCloseEvent {
    private String tag;

    public ChatPageCloseEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
