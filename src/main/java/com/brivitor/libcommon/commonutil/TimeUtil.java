package com.brivitor.libcommon.commonutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具，所有方法都按本机时区计算
 */
public class TimeUtil {
    /**
     * These units are seconds, not milliseconds; getShowData divides by 1000 before using them.
     */
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    /**
     * 毫秒转日期，例如 "2020-01-02"；同一天的两个时间得到相同字符串
     */
    public static String LongToDate(long millis) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe and
        // must not be shared without locking.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒转日期时间，例如 "2020-01-02 03:04:05"
     */
    public static String LongToDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 当前时间按给定格式输出
     */
    public static String getStringDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 将一种格式的时间字符串转为另一种格式；解析失败时原样返回
     */
    public static String StringToDate(String time, String fromPattern, String toPattern) {
        if (time == null) {
            return null;
        }
        try {
            // Parsing is lenient and reads from the start of the text: with "yyyy-MM-dd",
            // "2020-13-01" becomes 2021-01-01, and trailing text is ignored.
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 大概时间：只取最大的单位，例如 90000 秒为 "1天"，3700 秒为 "1小时"，59 秒为 "59秒"
     *
     * @param seconds 剩余秒数
     */
    public static String getProbablyDate(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Values are truncated, not rounded: 172799 seconds, just under two days, gives "1天".
        if (seconds >= DAY) {
            return seconds / DAY + "天";
        } else if (seconds >= HOUR) {
            return seconds / HOUR + "小时";
        } else if (seconds >= MINUTE) {
            return seconds / MINUTE + "分钟";
        }
        return seconds + "秒";
    }

    /**
     * 倒计时显示，例如 899 秒为 "14分59秒"，3725 秒为 "1小时02分05秒"
     *
     * @param seconds 剩余秒数
     */
    public static String getDate(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not capped at 24: 90000 seconds gives "25小时00分00秒".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d小时%02d分%02d秒", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%d分%02d秒", minutes, secs);
    }

    /**
     * 剩余时长显示（毫秒），例如 "3天5小时"、"5小时20分钟"、"20分钟"；不足一分钟或已过期为 "0分钟"
     */
    public static String getShowData(long millis) {
        // Integer division: 59999 ms becomes 59 s, which passes the check below but still ends as
        // "0分钟".
        long seconds = millis / 1000;
        if (seconds <= 0) {
            return "0分钟";
        }
        long days = seconds / DAY;
        long hours = seconds % DAY / HOUR;
        // HOUR divides DAY, so this is the remainder after days and hours. 90061 s gives "1天1小时";
        // the minutes are dropped once days are shown.
        long minutes = seconds % HOUR / MINUTE;
        if (days > 0) {
            return days + "天" + hours + "小时";
        } else if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，从 1 开始（1 为一月）
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前小时，24 小时制
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
