/*
 * Describes one selectable purpose option by its code and description, tied to an announce by
 * announceId.
 */
package com.example.shulu.app.appointment.bean;

public class PurposeBean {

    private String announceId;
    private int code;
    private String desc;

    /**
     * This is a selection flag kept next to the data. Its accessors are isChecked and setChecked,
     * so its bean property name is checked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getAnnounceId() {
        return announceId;
    }

    public void setAnnounceId(String announceId) {
        this.announceId = announceId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
