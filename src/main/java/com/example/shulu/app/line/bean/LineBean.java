/*
 * Plain holder for one line entry, the element type of both lists in HotLineListBean. It carries
 * two identifiers, a numeric id and a string routeId, alongside colour code, city name, route
 * text, tool type and a numeric userId. Unlike in DBLineDestinationBean, userId here is a long, so
 * one cannot be assigned to the other without conversion.
 */
package com.example.shulu.app.line.bean;

public class LineBean {

    private long id;
    private String colorCode;
    private String cityName;
    private long userId;
    private String route;
    private int toolType;
    private String routeId;


    public String getCityName() {
        return cityName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public long getId() {
        return id;
    }

    public String getRoute() {
        return route;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getToolType() {
        return toolType;
    }

    public long getUserId() {
        return userId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
