/*
 * Holds two int values, metric and score, both 0 until set.
 */
package com.example.shulu.app.appointment.bean;

public class AppointmentScoreBean {

    private int metric;
    private int score;

    public int getMetric() {
        return metric;
    }

    public int getScore() {
        return score;
    }

    public void setMetric(int metric) {
        this.metric = metric;
    }

    public void setScore(int score) {
        this.score = score;
    }

}
