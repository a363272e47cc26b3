/*
 * One leg of a plan, the element type of LineRouteBean.list. It pairs a numeric type with display
 * data (colour, name, city), a string line ID, a polyline kept as raw text that nothing here
 * decodes, and the stops it passes as LineViaStopStation objects. Each field stays null or 0 until
 * its setter runs.
 */
package com.example.shulu.app.line.bean;

import java.util.List;

/**
 * 每步内容
 */
public class LineRouteStepBean {

    private int type; //线路类型
    private String colorCode; //线路颜色
    private String name; //线路名字
    private String city; //城市
    private String busLinesId; //线路ID
    private String polyline; //编码

    private List<LineViaStopStation> viaStops; //途经站


    public String getBusLinesId() {
        return busLinesId;
    }

    public String getCity() {
        return city;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getName() {
        return name;
    }

    public String getPolyline() {
        return polyline;
    }

    public int getType() {
        return type;
    }

    public List<LineViaStopStation> getViaStops() {
        return viaStops;
    }

    public void setBusLinesId(String busLinesId) {
        this.busLinesId = busLinesId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViaStops(List<LineViaStopStation> viaStops) {
        this.viaStops = viaStops;
    }
}
