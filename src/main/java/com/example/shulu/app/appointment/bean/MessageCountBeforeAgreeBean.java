/*
 * Pairs an int latest application status with an int count of messages before agreement, both 0
 * until set, as plain getters and setters.
 */
package com.example.shulu.app.appointment.bean;

public class MessageCountBeforeAgreeBean {

    // 最近申请状态
    private int latestApplyStatus;
    // 同意前的消息数
    private int messageCountBeforeAgree;

    public int getLatestApplyStatus() {
        return latestApplyStatus;
    }

    public int getMessageCountBeforeAgree() {
        return messageCountBeforeAgree;
    }

    public void setLatestApplyStatus(int latestApplyStatus) {
        this.latestApplyStatus = latestApplyStatus;
    }

    public void setMessageCountBeforeAgree(int messageCountBeforeAgree) {
        this.messageCountBeforeAgree = messageCountBeforeAgree;
    }

}
