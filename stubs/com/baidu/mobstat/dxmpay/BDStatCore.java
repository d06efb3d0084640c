/*
 * Stand-in for the Baidu mobile statistics (mobstat) core. Nothing is uploaded; it only keeps the
 * session state the lifecycle callbacks drive: whether a page is resumed, when the session started
 * and how many pages were shown.
 */
package com.baidu.mobstat.dxmpay;

import android.content.Context;
import android.os.SystemClock;

public final class BDStatCore {

    private static final BDStatCore INSTANCE = new BDStatCore();

    private boolean resumed;
    private boolean tracking;
    private long sessionStart;
    private long lastPause;
    private int pageCount;

    public static BDStatCore getInstance() {
        return INSTANCE;
    }

    public synchronized void resume(Context context) {
        long now = SystemClock.elapsedRealtime();
        // a pause longer than 30 s closes the session
        if (sessionStart == 0 || (lastPause > 0 && now - lastPause > 30000L)) {
            sessionStart = now;
        }
        resumed = true;
        pageCount++;
    }

    public synchronized void pause(Context context) {
        resumed = false;
        lastPause = SystemClock.elapsedRealtime();
    }

    public synchronized void resumeTracking() {
        tracking = true;
    }

    public synchronized void pauseTracking(Context context) {
        tracking = false;
    }
}
