package com.example.shulu.app.appointment.bean;

/**
 * Reply of the notice list query: one page of notices under the key message.
 */
public class ResultAppointmenNoticetBean {

    private NoticesList message;

    public NoticesList getMessage() {
        return message;
    }

    public void setMessage(NoticesList message) {
        this.message = message;
    }

}
