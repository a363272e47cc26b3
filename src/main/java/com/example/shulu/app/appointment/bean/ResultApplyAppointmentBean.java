/*
 * Wraps one ApplyAnnounceList. AppointmentFragment parses each page reply into this type and reads
 * getAnnounceList().getResult().
 */
package com.example.shulu.app.appointment.bean;

public class ResultApplyAppointmentBean {

    private ApplyAnnounceList announceApplyList;

    public ApplyAnnounceList getAnnounceList() {
        return announceApplyList;
    }

    public void setAnnounceList(ApplyAnnounceList announceApplyList) {
        this.announceApplyList = announceApplyList;
    }

}
