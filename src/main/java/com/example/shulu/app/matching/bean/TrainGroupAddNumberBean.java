/*
 * Holds a single int restNums, which defaults to 0 until set.
 */
package com.example.shulu.app.matching.bean;

public class TrainGroupAddNumberBean {

    private int restNums;

    public int getRestNums() {
        return restNums;
    }

    public void setRestNums(int restNums) {
        this.restNums = restNums;
    }

}
