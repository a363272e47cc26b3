package com.example.shulu.app.appointment.bean;

/**
 * Reply of the appointment list queries: one page under the key announceList.
 */
public class ResultAppointmentBean {

    private AnnounceList announceList;

    public AnnounceList getAnnounceList() {
        return announceList;
    }

    public void setAnnounceList(AnnounceList announceList) {
        this.announceList = announceList;
    }

}
