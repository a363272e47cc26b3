package com.example.shulu.app.im.widget.chatrow;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;

/**
 * Lets a chat host draw some messages itself.
 */
public interface ChatRowProvider {
    /** The row for message, or null for the chat's own row. */
    View getChatRow(EMMessage message, ViewGroup parent);
}
