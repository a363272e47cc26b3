/*
 * Holds a list of ChatRoomMemberBean objects; the field stays null until the setter is called.
 */
package com.example.shulu.app.im.bean;

import java.util.List;

public class ChatRoomMemberResultBean {

    private List<ChatRoomMemberBean> members;

    public List<ChatRoomMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<ChatRoomMemberBean> members) {
        this.members = members;
    }
}
