package com.brivitor.libcommon.commonutil;

import android.util.Log;

/**
 * 日志工具：统一开关，关闭后所有级别都不输出
 */
public class Rlog {
    /**
     * Global switch; other SDK loggers (e.g. statistics) follow it through {@link #getLogEnabled()}.
     */
    private static final boolean sLogEnabled = true;

    private Rlog() {
    }

    public static boolean getLogEnabled() {
        return sLogEnabled;
    }

    public static void v(String tag, String msg) {
        if (sLogEnabled) {
            // String.valueOf turns a null message into "null", since android.util.Log rejects a
            // null message.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sLogEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * The class name is put in front of the message, e.g. "[GameDownloader] insert row:3".
     */
    public static void i(String tag, Class<?> clazz, String msg) {
        if (sLogEnabled) {
            // A null class gives "[] msg"; the concatenation already prints a null msg as "null".
            Log.i(tag, "[" + (clazz == null ? "" : clazz.getSimpleName()) + "] " + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sLogEnabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sLogEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
