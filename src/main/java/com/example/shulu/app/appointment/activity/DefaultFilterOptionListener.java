/*
 * Stateless Callback for AppointmentSharePanel with no methods of its own; the private constructor
 * leaves INSTANCE as the single shared object.
 */
package com.example.shulu.app.appointment.activity;

import com.example.shulu.app.appointment.dialog.AppointmentSharePanel;

public final class DefaultFilterOptionListener implements AppointmentSharePanel.Callback {
    public static final DefaultFilterOptionListener INSTANCE = new DefaultFilterOptionListener();

    private DefaultFilterOptionListener() {

    }
}
