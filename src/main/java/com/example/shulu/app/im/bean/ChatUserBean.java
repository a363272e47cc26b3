package com.example.shulu.app.im.bean;

/**
 * A user met in chat (ChatUserBean_Table): a former friend keeps a row here for its conversation.
 */
public class ChatUserBean extends FriendBean {

    /**
     * Copies the friend's columns into this row.
     */
    public ChatUserBean parse(FriendBean friend) {
        setId(friend.getId());
        setGender(friend.getGender());
        setUid(friend.getUid());
        setName(friend.getName());
        setAvatar(friend.getAvatar());
        setTags(friend.getTags());
        setPath(friend.getPath());
        setAge(friend.getAge());
        setType(friend.getType());
        setStatus(friend.getStatus());
        return this;
    }
}
