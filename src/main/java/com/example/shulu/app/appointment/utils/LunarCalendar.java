/*
 * Turns a date string into its Chinese lunar month-and-day label through ICU's ChineseCalendar;
 * the two tables map the calendar's month index and the units digit of the day to characters.
 */
package com.example.shulu.app.appointment.utils;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Chinese lunar date labels, e.g. "2024-02-10 09:30" gives "正月初一".
 */
public class LunarCalendar {

    /**
     * Indexed by ChineseCalendar.MONTH, which counts from 0.
     */
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /**
     * Index 0 is never reached, because days 10, 20 and 30 return before the general formula.
     */
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * date is "yyyy-MM-dd HH:mm"; an unparsable date (or a system without ICU, below API 24)
     * gives "".
     */
    public static String label(String date) {
        if (Build.VERSION.SDK_INT < 24) return "";
        ChineseCalendar calendar = new ChineseCalendar();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return "";
        }
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        String month = (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + MONTHS[calendar.get(ChineseCalendar.MONTH)] + "月";
        // The general formula would give "十十" for day 10, so the round days are spelled out.
        if (day == 10) return month + "初十";
        if (day == 20) return month + "二十";
        if (day == 30) return month + "三十";
        // Tens prefix plus units digit: day 3 gives "初三", day 15 gives "十五" and day 21 gives "廿一".
        return month + "初十廿".charAt(day / 10) + DIGITS[day % 10];
    }
}
