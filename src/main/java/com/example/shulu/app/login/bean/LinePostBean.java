/*
 * Groups a city code and city name with the LineDetailPostBean routes in userPathDTOS. All fields
 * start null, and the list setter stores the reference it is given.
 */
package com.example.shulu.app.login.bean;

import java.util.List;

public class LinePostBean {
    private String cityCode;
    private String cityName;
    private List<LineDetailPostBean> userPathDTOS;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public List<LineDetailPostBean> getUserPathDTOS() {
        return userPathDTOS;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setUserPathDTOS(List<LineDetailPostBean> userPathDTOS) {
        this.userPathDTOS = userPathDTOS;
    }
}
