/*
 * Mutable event payload of three long values (id, status and applyId). It can be built in one step
 * with the three-argument constructor, or built empty and filled through the setters.
 */
package com.example.shulu.eventbus;

public class ApplyAppointmentStateEvent {
    private long id;
    private long status;
    private long applyId;


    /**
     * Leaves all three fields at zero until the setters are called.
     */
    public ApplyAppointmentStateEvent() {
    }

    public long getApplyId() {
        return applyId;
    }

    public long getId() {
        return id;
    }

    public long getStatus() {
        return status;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public ApplyAppointmentStateEvent(long id, long status, long applyId) {
        this.id = id;
        this.status = status;
        this.applyId = applyId;
    }
}
