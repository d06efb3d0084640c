/*
 * Debug logging gated by one global flag, off by default and shared by every caller.
 */
package com.jalvinia.libblockmonitor;

import android.util.Log;

public class ANRLog {

    private static boolean logEnabled = false;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, "" + msg);
        }
    }
}
