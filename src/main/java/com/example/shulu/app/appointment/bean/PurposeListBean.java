package com.example.shulu.app.appointment.bean;

import java.util.List;

/**
 * Wraps a list of PurposeBean options under appointmentPurposes; the list stays null until it is
 * set.
 */
public class PurposeListBean {
    private List<PurposeBean> appointmentPurposes;

    public List<PurposeBean> getAppointmentPurposes() {
        return appointmentPurposes;
    }

    public void setAppointmentPurposes(List<PurposeBean> appointmentPurposes) {
        this.appointmentPurposes = appointmentPurposes;
    }
}
