/*
 * Gates logging on the build's debug flag, which is read once into two final fields when the class
 * loads. Of its methods, only logError writes to the Android log, using the given tag or a fixed
 * fallback when the tag is empty.
 */
package com.sylara.dxmpay.miniapp.core;

import android.text.TextUtils;
import android.util.Log;

import com.sylara.dxmpay.miniapp.AppConfig;

public final class MiniAppLogger {

    private static final boolean debugEnabled;
    private static final boolean errorEnabled;

    static {
        boolean debug = AppConfig.DEBUG;
        boolean errorDebug = AppConfig.DEBUG;
        boolean breakpointDebug = AppConfig.DEBUG;
        boolean mockDebug = AppConfig.DEBUG;

        debugEnabled = AppConfig.DEBUG;
        errorEnabled = AppConfig.DEBUG;
    }

    public static void logVerbose(String msg) {
        logDebug("MiniAppTAG", msg);
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            }
            if (TextUtils.isEmpty(tag)) {
                tag = "MiniAppTAG";
            }
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        // When the debug flag is off, errors are not logged either.
        if (errorEnabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            }

            if (TextUtils.isEmpty(tag)) {
                Log.e("MiniAppTAG", msg, throwable);
            } else {
                Log.e(tag, msg, throwable);
            }
        }
    }

    public static void logInfo(String msg) {
        boolean breakpointDebug = AppConfig.DEBUG;
    }
}
