// Stand-in for the Easemob IM contact manager: the IM blacklist, empty since no server fills it
// (the app keeps its own blocks in FriendManager).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    public List<String> getBlackListUsernames() {
        return new ArrayList<>();
    }
}
