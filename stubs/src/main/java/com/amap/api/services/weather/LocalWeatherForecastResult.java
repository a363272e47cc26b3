// Stand-in for the AMap weather-forecast result (com.amap.api.services.weather.LocalWeatherForecastResult); the app asks for live weather only.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
