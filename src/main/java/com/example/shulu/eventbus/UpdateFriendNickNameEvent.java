/*
 * Event payload carrying a single nickname String, set at construction and read through a getter.
 */
package com.example.shulu.eventbus;

public class UpdateFriendNickNameEvent {
    private String nickName;

    public UpdateFriendNickNameEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
