/*
 * Describes one train: its number, type and type name, start and end stations, start and end
 * times, a travel time and an int day value. Times and the travel time are kept as strings, so
 * nothing here parses them or does arithmetic on them.
 */
package com.example.shulu.app.matching.bean;

public class TrainNumberBean {

    /**
     * A string, so the duration is passed through as given, and callers must parse it themselves
     * to compare trips.
     */
    private String costTime;
    /**
     * The only numeric field. It defaults to 0 when unset.
     */
    private int day;
    private String endstation;
    /**
     * Named entTime, not endTime, and getEntTime and setEntTime follow that spelling.
     */
    private String entTime;
    private String startTime;
    private String startstation;
    private String trainno;
    private String type;
    private String typename;

    public String getCostTime() {
        return costTime;
    }

    public int getDay() {
        return day;
    }

    public String getEndstation() {
        return endstation;
    }

    public String getEntTime() {
        return entTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartstation() {
        return startstation;
    }

    public String getTrainno() {
        return trainno;
    }

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEndstation(String endstation) {
        this.endstation = endstation;
    }

    public void setEntTime(String entTime) {
        this.entTime = entTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartstation(String startstation) {
        this.startstation = startstation;
    }

    public void setTrainno(String trainno) {
        this.trainno = trainno;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

}
