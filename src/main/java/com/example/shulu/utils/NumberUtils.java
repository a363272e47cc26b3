/*
 * Provides number helpers: a byte-length estimate for strings, the great-circle distance between
 * two coordinates formatted in km, two-decimal formatting, and parsers that return 0 for empty or
 * invalid text instead of throwing. getDistanceText converts degrees with toRadians and formats
 * its result with formatDecimal.
 */
package com.example.shulu.utils;

import android.text.TextUtils;

import java.util.Locale;

public class NumberUtils {

    /**
     * 获取字符串的字节长度(为空返回0)
     *
     * @param value 字符串值
     * @return 字节个数
     */
    public static int getByteLength(String value) {

        if (TextUtils.isEmpty(value)) return 0;
        // 字节数
        int length = 0;

        // Characters below 128 count as one byte and all others as two, so "ab" plus one CJK
        // character gives 4. A character outside the BMP is two chars and counts as 4.
        for (int i = 0; i < value.length(); i++) {

            // 截取每个字符
            char c = value.charAt(i);
            // 大于等于128表示为双字节
            if (c < 128) {
                length += 1;
            } else {
                length += 2;
            }
        }
        return length;
    }

    /**
     * 计算两点之间的距离
     *
     * @return 以km为单位的距离文本
     */
    public static String getDistanceText(double fLongitude, double fLatitude, double oLongitude, double oLatitude) {

        // The haversine formula with the Earth radius in metres: arc is a central angle in
        // radians, and multiplying it by the radius gives metres.
        double earthRadius = 6378137.0;
        double radFLatitude = toRadians(fLatitude);
        double radOLatitude = toRadians(oLatitude);
        double a = radFLatitude - radOLatitude;
        double b = toRadians(fLongitude) - toRadians(oLongitude);

        double arc = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radFLatitude) * Math.cos(radOLatitude)
                * Math.pow(Math.sin(b / 2), 2)));
        arc = arc * earthRadius;
        arc = Math.round(arc * 10000) / 10000;

        // Metres are divided by 1000 and given two decimals, so 1234 m becomes "1.23km".
        return formatDecimal(arc / 1000) + "km";
    }

    /**
     * 保留两位小数
     *
     * @param number 数字
     * @return 格式化后的字符串
     */
    public static String formatDecimal(double number) {
        // Locale.CHINA fixes "." as the decimal separator whatever the device locale is.
        return String.format(Locale.CHINA, "%.2f", number);
    }

    /**
     * 转换经纬度
     */
    private static double toRadians(double value) {
        return value * Math.PI / 180.0d;
    }

    /**
     * 将String转换为Double(为空或无效返回0)
     *
     * @param value 字符串
     * @return double值
     */
    public static double parseDoubleOrZero(String value) {

        if (TextUtils.isEmpty(value)) return 0;

        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 将String转换为Integer(为空或无效返回0)
     *
     * @param value 字符串
     * @return int值
     */
    public static int parseIntOrZero(String value) {

        if (TextUtils.isEmpty(value)) return 0;

        try {
            // Text that is valid but not an integer, such as "1.5", or that lies outside the int
            // range, returns 0 as well.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 将String转换为Long(为空或无效返回0)
     *
     * @param value 字符串
     * @return long值
     */
    public static long parseLongOrZero(String value) {

        if (TextUtils.isEmpty(value)) return 0;

        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否为奇数
     */
    public static boolean isOdd(int number) {

        // Testing the lowest bit also works for negative numbers: -3 & 1 is 1, so -3 counts as
        // odd.
        return (number & 1) != 0;

    }

}
