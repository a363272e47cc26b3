package com.example.shulu.app.im.bean;

/**
 * One address-book entry sent to find which contacts use the app.
 */
public class ContactsBean {
    private String mobile;
    private String name;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
