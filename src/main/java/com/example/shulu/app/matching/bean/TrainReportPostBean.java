/*
 * Collects report data: train, compartment and seat numbers, a report text, an image string, a
 * type and a uid. Every field except compartmentNumber is declared after the accessors, which Java
 * allows and which does not change how they behave.
 */
package com.example.shulu.app.matching.bean;

public class TrainReportPostBean {
    private String compartmentNumber;

    public String getCompartmentNumber() {
        return compartmentNumber;
    }

    public String getImg() {
        return img;
    }

    public String getReportContent() {
        return reportContent;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public void setCompartmentNumber(String compartmentNumber) {
        this.compartmentNumber = compartmentNumber;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * A single string, not a list, so each report holds one value.
     */
    private String img;
    private String reportContent;
    private String seatNumber;
    private String trainNumber;
    private String type;
    /**
     * A long, as in MatchPushInfoBean, so uid values beyond the int range fit.
     */
    private long uid;
}
