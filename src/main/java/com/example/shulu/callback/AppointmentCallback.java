/*
 * Single-method callback that hands a chosen AppointmentBean to its listener.
 */
package com.example.shulu.callback;

import com.example.shulu.app.appointment.bean.AppointmentBean;

public interface AppointmentCallback {
    void onAppointmentSelected(AppointmentBean appointmentBean);
}
