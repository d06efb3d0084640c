package com.brivitor.libcommon.commonutil;

import android.os.SystemClock;

/**
 * 防双击：一定时间内的第二次点击视为重复点击
 * <p>
 * The last accepted click time is shared by the whole app, so a fast tap on another button also
 * counts as a double click.
 */
public class ClickUtil {
    /**
     * Default window in ms.
     */
    private static final long DEFAULT_INTERVAL = 800;
    private static long sLastClickTime = 0;

    private ClickUtil() {
    }

    /**
     * @return true when the previous accepted click was less than 800 ms ago
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    /**
     * @param interval window in ms; a click outside it is accepted and becomes the new reference
     * @return true when this click comes too soon and should be ignored
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic since boot and ignores wall-clock changes; a negative
        // difference still counts as a new click.
        long diff = now - sLastClickTime;
        // sLastClickTime starts at 0, so the first click is always accepted.
        if (sLastClickTime != 0 && diff >= 0 && diff < interval) {
            return true;
        }
        // Only accepted clicks move the reference. With taps at 0, 500 and 900 ms, 0 is accepted,
        // 500 rejected and 900 accepted.
        sLastClickTime = now;
        return false;
    }
}
