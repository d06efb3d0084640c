/*
 * Thin wrappers over android.util.Log. The shared static enabled flag gates all four methods, so
 * setting it to false silences every call made through Logger.
 */
package com.jalvinia.libaudiorecord;

import android.util.Log;

class Logger {

    static boolean enabled = true;

    static void debug(String tag, String msg) {
        if (enabled)
            Log.d(tag, msg);
    }

    static void warn(String tag, String msg, Throwable tr) {
        if (enabled)
            Log.w(tag, msg, tr);
    }

    static void error(String tag, String msg) {
        if (enabled)
            Log.e(tag, msg);
    }

    static void error(String tag, String msg, Throwable tr) {
        if (enabled)
            Log.e(tag, msg, tr);
    }
}
