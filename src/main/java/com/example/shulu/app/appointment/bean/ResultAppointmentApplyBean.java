/*
 * Like ResultApplyAppointmentBean but holds an AnnounceApplyList; its accessors are named
 * announceList while the field is announceApplyList.
 */
package com.example.shulu.app.appointment.bean;

public class ResultAppointmentApplyBean {

    private AnnounceApplyList announceApplyList;

    public AnnounceApplyList getAnnounceList() {
        return announceApplyList;
    }

    public void setAnnounceList(AnnounceApplyList announceApplyList) {
        this.announceApplyList = announceApplyList;
    }

}
