/*
 * Wraps a single SystemNotificationPageBean in one field, returned as stored and null until the
 * setter runs.
 */
package com.example.shulu.app.im.bean;

public class SystemNotificationResultBean {
    private SystemNotificationPageBean interactiveMessageDTOS;

    public SystemNotificationPageBean getInteractiveMessageDTOS() {
        return interactiveMessageDTOS;
    }

    public void setInteractiveMessageDTOS(SystemNotificationPageBean interactiveMessageDTOS) {
        this.interactiveMessageDTOS = interactiveMessageDTOS;
    }
}
