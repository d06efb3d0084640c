package com.jalvinia.libnetwork.utils;

import android.util.Log;

import com.jalvinia.libnetwork.NetworkManager;

/**
 * Log output of the network library; lines are written only when NetworkManager runs in debug
 * mode.
 */
public class Logger {

    private Logger() {
    }

    /**
     * Debug mode is read on every call, so switching it applies at once. A null msg is logged as
     * the text "null".
     */
    public static void error(String tag, String msg) {
        if (NetworkManager.getInstance().isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
