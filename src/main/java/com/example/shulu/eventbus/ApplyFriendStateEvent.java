package com.example.shulu.eventbus;

/**
 * A friend request to uid changed the relation to status (e.g. "1": request sent).
 */
public class ApplyFriendStateEvent {
    private long uid;
    private String status;

    public ApplyFriendStateEvent(long uid, String status) {
        this.uid = uid;
        this.status = status;
    }

    public long getUid() {
        return uid;
    }

    public String getStatus() {
        return status;
    }
}
