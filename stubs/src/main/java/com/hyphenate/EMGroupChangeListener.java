// Stand-in for the Easemob IM SDK's group event listener: the member events the app listens to.
package com.hyphenate;

public interface EMGroupChangeListener {
    void onMemberJoined(String groupId, String member);

    void onMemberExited(String groupId, String member);
}
