/*
 * Carries one reply made of two AppointmentBean lists, appointments and lateAppointments, plus a
 * total appointment count and the id, name and user count of the current route. It holds no logic:
 * each value is whatever the parser or caller assigned, and null when absent.
 */
package com.example.shulu.app.appointment.bean;

import java.util.List;

public class ResultHomeAppointmentListBean {

    /**
     * This count is stored separately from the lists, so it need not equal the size of either one.
     */
    private int totalAppointmentCount;
    private int userCountOfCurrRoute;
    private String currRouteId;
    private String currRouteName;
    /**
     * The setters keep the list they are given without copying it, so a caller that later changes
     * that list also changes what this bean returns.
     */
    private List<AppointmentBean> appointments;
    private List<AppointmentBean> lateAppointments;

    public List<AppointmentBean> getAppointments() {
        return appointments;
    }

    public void setAppointments(List<AppointmentBean> appointments) {
        this.appointments = appointments;
    }

    public String getCurrRouteId() {
        return currRouteId;
    }

    public void setCurrRouteId(String currRouteId) {
        this.currRouteId = currRouteId;
    }

    public String getCurrRouteName() {
        return currRouteName;
    }

    public void setCurrRouteName(String currRouteName) {
        this.currRouteName = currRouteName;
    }

    public List<AppointmentBean> getLateAppointments() {
        return lateAppointments;
    }

    public void setLateAppointments(List<AppointmentBean> lateAppointments) {
        this.lateAppointments = lateAppointments;
    }

    public int getTotalAppointmentCount() {
        return totalAppointmentCount;
    }

    public void setTotalAppointmentCount(int totalAppointmentCount) {
        this.totalAppointmentCount = totalAppointmentCount;
    }

    public int getUserCountOfCurrRoute() {
        return userCountOfCurrRoute;
    }

    public void setUserCountOfCurrRoute(int userCountOfCurrRoute) {
        this.userCountOfCurrRoute = userCountOfCurrRoute;
    }

}
