/*
 * Holds one notice record as plain fields with getter and setter pairs and no logic of its own.
 * Instances are filled by a parser or by callers and read back unchanged. Because it implements
 * Serializable and every field is a primitive or a String, an instance can be serialized whole,
 * for example into an Intent or a Bundle. NoticesList carries a page of these in its result list.
 */
package com.example.shulu.app.appointment.bean;

import java.io.Serializable;

public class NoticesBean implements Serializable {

    private long id;
    /**
     * The sender id is a long while the receiver id is a String, so comparing the two needs a
     * conversion first.
     */
    private long senderUserId;
    private String receiverUserId;
    private String title;
    private String msg;
    /**
     * purpose, delFlag and readFlag are kept as raw ints, and nothing here checks their range.
     */
    private int purpose;
    private int delFlag;
    private int readFlag;
    /**
     * The accessors are getMessageTime and setMessageTime, so as a JavaBeans property this is
     * named messageTime, not msgTime.
     */
    private String msgTime;
    private String senderGender;
    private String senderUsername;
    private String senderAvatar;
    private long appointmentId;
    private String ticker;

    public long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessageTime() {
        return msgTime;
    }

    public void setMessageTime(String messageTime) {
        this.msgTime = messageTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getSenderGender() {
        return senderGender;
    }

    public void setSenderGender(String senderGender) {
        this.senderGender = senderGender;
    }

    public long getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(long senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUsername() {
        return senderUsername;
    }

    public void setSenderUsername(String senderUsername) {
        this.senderUsername = senderUsername;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }
}
