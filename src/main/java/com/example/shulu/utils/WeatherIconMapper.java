/*
 * Maps a Chinese weather description to a drawable resource id for its icon. Related labels, such
 * as rain intensities and their ranges, share one icon.
 */
package com.example.shulu.utils;

public class WeatherIconMapper {
    /**
     * Each comparison is an exact string match called on the literal, so a null weatherType falls
     * through to the last branch instead of throwing.
     */
    public static int getWeatherIconRes(String weatherType) {
        if ("晴".equals(weatherType)) {
            return 2131558764;
        } else if ("阴".equals(weatherType)) {
            return 2131558772;
        } else if ("多云".equals(weatherType)) {
            return 2131558776;
        } else if ("小雨".equals(weatherType) || "冻雨".equals(weatherType) || "小雨-中雨".equals(weatherType)) {
            return 2131558770;
        } else if ("阵雨".equals(weatherType) || "中雨".equals(weatherType)) {
            return 2131558769;
        } else if ("雷阵雨".equals(weatherType) || "雷阵雨并伴有冰雹".equals(weatherType)) {
            return 2131558765;
        } else if ("雨夹雪".equals(weatherType)) {
            return 2131558773;
        } else if ("大雨".equals(weatherType) || "暴雨".equals(weatherType) || "大暴雨-特大暴雨".equals(weatherType) || "大暴雨".equals(weatherType) || "特大暴雨".equals(weatherType) || "中雨-大雨".equals(weatherType) || "大雨-暴雨".equals(weatherType) || "暴雨-大暴雨".equals(weatherType)) {
            // Heavy rain, rainstorm and their range labels, such as medium-to-heavy rain, all
            // share this icon, while medium rain shares the shower icon above.
            return 2131558775;
        } else if ("阵雪".equals(weatherType) || "小雪".equals(weatherType) || "中雪".equals(weatherType) || "小雪-中雪".equals(weatherType)) {
            return 2131558768;
        } else if ("大雪".equals(weatherType) || "暴雪".equals(weatherType) || "中雪-大雪".equals(weatherType) || "大雪-暴雪".equals(weatherType)) {
            return 2131558774;
        } else if ("雾".equals(weatherType)) {
            return 2131558767;
        } else if ("沙尘暴".equals(weatherType) || "强沙尘暴".equals(weatherType) || "飑".equals(weatherType) || "龙卷风".equals(weatherType)) {
            return 2131558766;
        } else if ("浮尘".equals(weatherType) || "扬沙".equals(weatherType) || "轻霾".equals(weatherType) || "霾".equals(weatherType)) {
            return 2131558771;
        } else {
            // Any label not listed, and null, returns the same id as the first branch.
            return 2131558764;
        }
    }
}
