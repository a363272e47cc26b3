/*
 * Mutable event payload pairing a user id with an int operation flag. The three constants name the
 * flag values 1, 2 and 3, but the constructor and setOptFlag accept any int.
 */
package com.example.shulu.eventbus;

public class RefreshSwipePeopleEvent {

    private long userId;

    private int optFlag;

    public static final int FLAG_LOATH = 1;

    public static final int FLAG_LOVE = 2;

    public static final int FLAG_DELETE_FRIEND = 3;

    public RefreshSwipePeopleEvent(long userId, int optFlag) {
        this.userId = userId;
        this.optFlag = optFlag;
    }

    public int getOptFlag() {
        return optFlag;
    }

    public long getUserId() {
        return userId;
    }

    public void setOptFlag(int optFlag) {
        this.optFlag = optFlag;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
