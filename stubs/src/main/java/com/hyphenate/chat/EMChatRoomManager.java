// Stand-in for the Easemob IM chat-room manager. The app joins no chat room, so no room event
// ever reaches the listeners it keeps.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }
}
