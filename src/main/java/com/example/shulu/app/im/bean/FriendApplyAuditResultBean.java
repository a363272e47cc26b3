/*
 * Wraps a single FriendApplyAuditBean in wayAuditDTO, which stays null until the setter stores
 * one.
 */
package com.example.shulu.app.im.bean;

public class FriendApplyAuditResultBean {

    private FriendApplyAuditBean wayAuditDTO;

    public FriendApplyAuditBean getWayAuditDTO() {
        return wayAuditDTO;
    }

    public void setWayAuditDTO(FriendApplyAuditBean wayAuditDTO) {
        this.wayAuditDTO = wayAuditDTO;
    }
}
