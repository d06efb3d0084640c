/*
 * Stand-in for the Baidu mobile statistics (mobstat) logger: writes to android.util.Log.
 */
package com.baidu.mobstat.dxmpay;

import android.util.Log;

public final class StatLogger {

    private static final StatLogger INSTANCE = new StatLogger();

    public static StatLogger getLogger() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.d("BaiduMobStat", String.valueOf(msg));
    }
}
