/*
 * Formats a millisecond time with the given SimpleDateFormat pattern and Locale.CHINA, creating a
 * new formatter on each call.
 */
package com.bravavia.basic;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Desc: 时间格式化工具
 */


public class DateUtil {

    public static String timeToFormat(long time, String datePattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                datePattern, Locale.CHINA);
        return simpleDateFormat.format(time);
    }
}
