// Stand-in for the AMap live weather (com.amap.api.services.weather.LocalWeatherLive).
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String weather, temperature;

    LocalWeatherLive(String weather, String temperature) {
        this.weather = weather;
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
