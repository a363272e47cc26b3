/*
 * Matching filter: an int gender, a line string and two lists of purpose codes and purpose names,
 * as getters and setters. getLines turns a null value into "" and keeps it, so that getter never
 * returns null.
 */
package com.example.shulu.app.appointment.bean;

import java.util.List;

/**
 * 约点匹配筛选条件
 */
public class AppointmentMatchingFilterBean {

    // 性别
    private int gender;
    /**
     * Null until set or until getLines is first called.
     */
    private String lines;
    // 目的code
    private List<Integer> purposeCode;
    // 目的名称
    private List<String> purposeDesc;

    public int getGender() {
        return gender;
    }

    public String getLines() {
        // Writes "" back into the field, so later reads through the field also see "".
        if (lines == null) {
            lines = "";
        }
        return lines;
    }

    public List<Integer> getPurposeCode() {
        return purposeCode;
    }

    public List<String> getPurposeDesc() {
        return purposeDesc;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public void setPurposeCode(List<Integer> purposeCode) {
        this.purposeCode = purposeCode;
    }

    public void setPurposeDesc(List<String> purposeDesc) {
        this.purposeDesc = purposeDesc;
    }

}
