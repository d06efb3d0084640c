/*
 * Stand-in for the Baidu mobile statistics (mobstat) core: the lifecycle callbacks that would
 * drive its sessions arrive, and nothing is uploaded or kept.
 */
package com.baidu.mobstat.dxmpay;

import android.content.Context;

public final class BDStatCore {

    private static final BDStatCore INSTANCE = new BDStatCore();

    public static BDStatCore getInstance() {
        return INSTANCE;
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void resumeTracking() {
    }

    public void pauseTracking(Context context) {
    }
}
