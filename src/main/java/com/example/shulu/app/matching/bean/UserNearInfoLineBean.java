/*
 * Describes one line entry: a city name, a color code string, a route string and an int tool type.
 * A list of these sits in UserNearInfoShowResultBean next to the user's profile.
 */
package com.example.shulu.app.matching.bean;

public class UserNearInfoLineBean {
    private String cityName;
    private String colorCode;
    private String route;
    /**
     * An int here, while WayLineUsersResultBean keeps toolType as a string, so values must be
     * converted when moved between the two.
     */
    private int toolType;

    public String getCityName() {
        return cityName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getRoute() {
        return route;
    }

    public int getToolType() {
        return toolType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }
}
