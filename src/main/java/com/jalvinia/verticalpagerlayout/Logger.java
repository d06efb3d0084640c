/*
 * Routes debug, warning and error messages to android.util.Log only while one shared static switch
 * is on, so logging calls can stay in code and print nothing by default; each overload with a
 * condition logs only when both the switch and that condition are true.
 */
package com.jalvinia.verticalpagerlayout;

import android.util.Log;

/**
 * Use in debugging to see logs. Set {@code Logger.logging = true;}
 * to show logs and set {@code Logger.logging = false;} to hide logs.
 */
public class Logger {
    /**
     * Public, so it can be set directly or through setLogging, with the same effect for every
     * caller.
     */
    public static boolean logging = false;

    public static void setLogging(boolean value) {
        logging = value;
    }

    public static void d(String tag, String text) {
        if (logging) {
            Log.d(tag, text);
        }
    }

    /**
     * Arguments, including any string concatenation, are still evaluated before the call even when
     * nothing gets logged.
     */
    public static void d(String tag, String text, boolean condition) {
        if (logging && condition) {
            Log.d(tag, text);
        }
    }

    public static void w(String tag, String text) {
        if (logging) {
            Log.w(tag, text);
        }
    }

    public static void w(String tag, String text, boolean condition) {
        if (logging && condition) {
            Log.w(tag, text);
        }
    }

    public static void e(String tag, String text) {
        if (logging) {
            Log.e(tag, text);
        }
    }

    public static void e(String tag, String text, boolean condition) {
        if (logging && condition) {
            Log.e(tag, text);
        }
    }
}
