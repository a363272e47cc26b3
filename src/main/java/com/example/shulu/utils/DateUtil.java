/*
 * Provides date and time helpers built on Calendar, SimpleDateFormat and android.text.format.Time,
 * using the default time zone and locale. Several helpers pass a millisecond value through toDate,
 * which formats and reparses it to cut it down to the pattern's precision; daysBetween,
 * formatChatTime and formatMillis build on that. A failed parse is printed, and each method then
 * falls back in its own way: to null, 0 or the input string.
 */
package com.example.shulu.utils;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
    /**
     * 添加年
     *
     * @param myTime 日期
     * @param years  添加数量
     * @return 返回日期
     */
    public static Date addYears(Date myTime, int years) {
        Calendar calender = Calendar.getInstance();
        calender.setTime(myTime);
        calender.add(Calendar.YEAR, years);
        return calender.getTime();
    }

    /**
     * 添加天数
     *
     * @param myTime 日期
     * @param days   天数
     * @return 返回日期
     */
    public static Date addDays(Date myTime, int days) {
        Calendar calender = Calendar.getInstance();
        calender.setTime(myTime);
        calender.add(Calendar.DATE, days);
        return calender.getTime();
    }

    /**
     * 格式化日历
     */
    public static String formatCalendar(Calendar calendar, String pattern) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * 获取时间戳
     *
     * @return 返回时间戳
     */
    public static long getTimeMillis(Date date) {
        return date.getTime();
    }

    /**
     * 时间转时间戳
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateStringToMillis(String dateString, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            Date date = simpleDateFormat.parse(dateString);
            if (date != null) {
                return String.valueOf(date.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a failed parse, the input string is returned unchanged instead of a millisecond
        // value.
        return dateString;
    }

    /**
     * 格式化日期
     *
     * @param date    日期
     * @param pattern 样式
     * @return 返回字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }

        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 相差的天数
     */
    public static int daysBetween(long smdate, long bdate) {
        // Both timestamps are first cut down to the minute through toDate; if either fails to
        // reparse, the result is 0.
        Date smDate = toDate(smdate, "yyyy-MM-dd HH:mm");
        Date bDate = toDate(bdate, "yyyy-MM-dd HH:mm");
        if (smDate == null || bDate == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        // Adding the local zone and DST offsets lets the division below count local midnights
        // instead of UTC ones. Both offsets are taken for the current moment, not for each date.
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET); // 时区偏移量
        int dstOffset = cal.get(Calendar.DST_OFFSET); // 夏时制偏移量
        long timeA = smDate.getTime() + zoneOffset + dstOffset;
        long timeB = bDate.getTime() + zoneOffset + dstOffset;
        // 86,400,000 ms per day. For example, 23:50 and 00:10 on the next local day give day
        // numbers that differ by 1.
        int daysA = (int) (timeA / (1000 * 60 * 60 * 24)); // 每天86,400,000毫秒
        int daysB = (int) (timeB / (1000 * 60 * 60 * 24));
        // The result is positive when bdate is later than smdate.
        return (daysB - daysA);
    }

    /**
     * 得到两个日期之间相差的年份
     *
     * @param startDate 起始日期
     * @return 返回相差的年份
     */
    public static int getYearDiff(Date startDate) {
        int yearDiff = 0;
        if (startDate != null) {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            calendar.setTime(startDate);
            int selectYear = calendar.get(Calendar.YEAR);
            // Only the calendar years are compared, e.g. December 2020 to January 2021 gives 1. A
            // start date in a later year gives 0.
            if (currentYear - selectYear > 0) {
                yearDiff = currentYear - selectYear;
            }
        }
        return yearDiff;
    }

    /**
     * 格式化推荐时间
     */
    public static String formatRecommendTime(long startTime) {
        // 开始时间多少分钟前
        long startDiff = (System.currentTimeMillis() - startTime) / 1000;
        String startStr;
        // Examples: 59 s gives "just recommended"; 3599 s gives 59 minutes; 7200 s gives 2 hours.
        // The hour count has no upper limit.
        if (startDiff < 60) {
            // 一分钟之内
            startStr = "刚刚推荐";
        } else if ((startDiff / 60) < 60) {
            // 一小时之内,按几分钟计算
            startStr = (startDiff / 60) + "分钟前推荐";
        } else {
            // 一小时之外,按几小时计算
            startStr = ((int) ((startDiff / 60) / 60)) + "小时前推荐";
        }

        return startStr;
    }

    /**
     * 格式化时长（分钟）
     */
    public static String formatDuration(int duration) {
        // The check is strictly greater, so 60 stays as minutes only, while 125 gives 2 hours 5
        // minutes.
        if (duration > 60) {
            return (duration / 60) + "小时" + (duration % 60) + "分钟";
        }
        return duration + "分钟";
    }

    /**
     * 格式化聊天的时间
     *
     * @param time 时间
     * @return 聊天的时间格式
     */
    public static String formatChatTime(long time) {
        // 获取系统时间
        Calendar nowCalendar = Calendar.getInstance();
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);

        Calendar createCalendar = Calendar.getInstance();
        // The created time is truncated to the minute before its year and day of year are read.
        createCalendar.setTime(toDate(time, "yyyy-MM-dd HH:mm"));

        int createYear = createCalendar.get(Calendar.YEAR);

        // Same year and same day of year shows only the time; same year alone adds month and day;
        // otherwise the full date is shown.
        if (nowYear == createYear && nowDay == createCalendar.get(Calendar.DAY_OF_YEAR)) {
            // 一天内显示：小时：分钟
            return formatMillis(time, "HH:mm");
        } else if (nowYear == createYear) {
            // 一年内显示：几月几号 小时：分钟
            return formatMillis(time, "MM月dd日 HH:mm");
        } else {
            // 显示：年月日 小时：分钟
            return formatMillis(time, "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * 格式化以前的时间，显示：刚刚、几分钟前、几小时前、几天前、一周前
     *
     * @param time 时间
     * @return 返回刚刚、几分钟前、几小时前、几天前、一周前
     */
    public static String formatRelativeTime(long time) {
        String timeStr;
        long sysTime = System.currentTimeMillis();
        long diffSeconds = (sysTime - time) / 1000;
        // The thresholds are under 60 s, under 60 min, under 24 h and under 168 h (7 days); e.g.
        // 90000 s is 25 h and shows as 1 day ago.
        if (diffSeconds < 60) {
            // 刚刚
            timeStr = "刚刚";
        } else if ((diffSeconds / 60) < 60) {
            // 一小时内，更新几分钟前
            timeStr = (diffSeconds / 60) + "分钟前";
        } else {
            int baseHour = (int) (diffSeconds / 60 / 60);
            if (baseHour < 24) {
                // 一天内，更新几小时前
                timeStr = baseHour + "小时前";
            } else if (baseHour < 168) {
                // 一周内，更新几天前
                timeStr = (baseHour / 24) + "天前";
            } else {
                // 一周前
                timeStr = "一周前";
            }
        }

        return timeStr;
    }

    /**
     * 在时间范围内
     */
    public static boolean isInTimeRange(int startHour, int startMin,
                                        int endHour, int endMin) {
        // start and end are today's date with the given hour and minute; seconds are copied from
        // the current time.
        long curTime = System.currentTimeMillis();
        Time now = new Time();
        now.set(curTime);

        Time start = new Time();
        start.set(curTime);
        start.hour = startHour;
        start.minute = startMin;

        Time end = new Time();
        end.set(curTime);
        end.hour = endHour;
        end.minute = endMin;

        // For a range within one day, both ends count as inside.
        if (start.before(end)) {
            return !(now.before(start) || now.after(end));
        } else {
            // For a range that crosses midnight, e.g. 22:00 to 06:00, start is moved back one day,
            // so 02:00 now lies between yesterday 22:00 and today 06:00.
            start.set(start.toMillis(true) - (long) 1000 * 60 * 60 * 24);
            if (!(now.before(start) || now.after(end))) {
                return true;
            } else {
                // Otherwise the result is true only if now is at or after today's start, e.g.
                // 23:00 gives true and 12:00 gives false.
                Time newStart = new Time();
                newStart.set(start.toMillis(true) + (long) 1000 * 60 * 60 * 24);
                return !now.before(newStart);
            }
        }
    }

    /**
     * 判断是不是今天
     *
     * @param mills 毫秒
     * @return 是今天返回 true
     */
    public static boolean isToday(long mills) {
        // 获取当前系统时间
        Calendar nowCalendar = Calendar.getInstance();
        // 获取查询的时间
        Calendar requestCalendar = Calendar.getInstance();
        requestCalendar.setTimeInMillis(mills);

        // Year and day of year are both compared in the default time zone.
        if (nowCalendar.get(nowCalendar.YEAR) == requestCalendar.get(nowCalendar.YEAR)) {
            // 同一年
            if (nowCalendar.get(nowCalendar.DAY_OF_YEAR) == requestCalendar.get(nowCalendar.DAY_OF_YEAR)) {
                // 同一天
                return true;
            } else {
                // 不是同一天
                return false;
            }
        } else {
            // 不是同一年
            return false;
        }
    }

    /**
     * 转成Date
     *
     * @param finalMills 毫秒
     * @param format     时间格式
     * @return 返回日期
     */
    public static Date toDate(long finalMills, String format) {
        // Formatting and then parsing drops everything finer than the pattern, e.g. "yyyy-MM-dd
        // HH:mm" drops seconds and milliseconds. The result is null if the reparse fails.
        String destString = formatDate(new Date(finalMills), format);

        return parseDate(destString, format);
    }

    public static String formatMillis(long finalMills, String format) {
        Date date = toDate(finalMills, format);

        return formatDate(date, format);
    }

    /**
     * 将分钟转换为00:00
     *
     * @param minuteString 分钟
     * @return 返回00:00格式
     */
    public static String formatMinutesAsTime(String minuteString) {
        int minute = NumberUtils.parseIntOrZero(minuteString);

        // For example, 75 gives hours 1 and remainder 15, shown as "01:15"; hours are not capped,
        // so 1500 gives "25:00".
        int hours = minute / 60;
        int hide = minute % 60;

        StringBuilder time = new StringBuilder();

        if (hours < 10) {
            time.append("0");
        }

        time.append(String.valueOf(hours));
        time.append(":");

        if (hide < 10) {
            time.append("0");
        }

        time.append(String.valueOf(hide));

        return time.toString();
    }

    /**
     * 将时间戳转换为指定格式
     *
     * @param finalMills 时间戳
     * @param format     格式
     * @return 返回时间字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMillisString(String finalMills, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // A non-numeric string makes Long.parseLong throw NumberFormatException, which this method
        // does not catch.
        long lcc = Long.parseLong(finalMills);
        return formatter.format(new Date(lcc));
    }

    /**
     * 转换为Calendar
     *
     * @param datestr 日期字符串
     * @return 返回日期
     */
    public static Calendar parseToCalendar(String datestr, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        Date date = null;
        try {
            date = formatter.parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 字符串转成日期
     *
     * @param myTime  日期字符串
     * @param pattern 字符串模式
     * @return 返回日期
     */
    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String myTime, String pattern) {
        SimpleDateFormat simpleDate = new SimpleDateFormat(pattern);
        Date myTime_date = null;
        try {
            myTime_date = simpleDate.parse(myTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null when the string does not match the pattern.
        return myTime_date;
    }

    public static long parseToMillis(String dateStr, String format) {
        Date date = parseDate(dateStr, format);
        // Returns 0 when parsing fails.
        if (date == null) {
            return 0L;
        }

        return getTimeMillis(date);
    }

}
