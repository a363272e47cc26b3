/*
 * Stateless Callback that MyPublishAppointmentActivity hands to its AppointmentSharePanel; the
 * private constructor leaves INSTANCE as the only object of this class.
 */
package com.example.shulu.app.appointment.activity;

import com.example.shulu.app.appointment.dialog.AppointmentSharePanel;

/*
 * 空的回调实现
 */
public final class DefaultPublishOptionListener implements AppointmentSharePanel.Callback {
    public static final DefaultPublishOptionListener INSTANCE = new DefaultPublishOptionListener();

    private DefaultPublishOptionListener() {

    }
}
