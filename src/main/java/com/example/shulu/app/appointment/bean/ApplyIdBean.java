/*
 * Carries a single long applyId, 0 until set.
 */
package com.example.shulu.app.appointment.bean;

public class ApplyIdBean {

    private long applyId;

    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

}
