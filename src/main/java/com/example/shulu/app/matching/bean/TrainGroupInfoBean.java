package com.example.shulu.app.matching.bean;

/**
 * The train group the user joined: its IM group id, the train number and the travel date.
 */
public class TrainGroupInfoBean {
    private String groupId;
    private String trainNo;
    private String date;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
