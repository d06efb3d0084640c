/*
 * Number parsing and time formatting helpers that report bad input as -1 instead of throwing.
 */
package com.jalvinia.libblockmonitor;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具类
 *
 */
public class TimeUtils {

    /**
     * Gives -1 for null or non-numeric text, which cannot be told apart from a real "-1".
     */
    public static int parseIntSafe(final String intStr) {
        try {
            return Integer.valueOf(intStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Builds a new SimpleDateFormat per call with Locale.CHINA and the default time zone; ts is
     * epoch milliseconds.
     */
    public static String formatTime(long ts, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(ts);
    }

    public static long parseTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
