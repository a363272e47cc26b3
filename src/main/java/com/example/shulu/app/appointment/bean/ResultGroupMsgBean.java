/*
 * Wraps one GroupMessageList under messageList, which stays null until a parser or caller sets it.
 */
package com.example.shulu.app.appointment.bean;

public class ResultGroupMsgBean {
    private GroupMessageList messageList;

    public GroupMessageList getMessageList() {
        return messageList;
    }

    public void setMessageList(GroupMessageList messageList) {
        this.messageList = messageList;
    }
}
