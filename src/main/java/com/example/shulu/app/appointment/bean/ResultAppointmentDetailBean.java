/*
 * Wraps a single AppointmentBean, which is read through getAnnounce and written through
 * setAnnounceList.
 */
package com.example.shulu.app.appointment.bean;

public class ResultAppointmentDetailBean {

    private AppointmentBean announce;

    public AppointmentBean getAnnounce() {
        return announce;
    }

    public void setAnnounceList(AppointmentBean announce) {
        this.announce = announce;
    }

}
