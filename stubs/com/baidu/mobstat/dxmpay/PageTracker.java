/*
 * Stand-in for the Baidu mobile statistics (mobstat) page tracker: its lifecycle callback logs the
 * page names.
 */
package com.baidu.mobstat.dxmpay;

import android.app.Activity;

public final class PageTracker {

    public static class LifeCallback implements ActivityLifeObserver.IActivityLifeCallback {
        @Override
        public void onResume(Activity activity) {
            StatLogger.getLogger().log("page start " + activity.getClass().getName());
        }

        @Override
        public void onPause(Activity activity) {
            StatLogger.getLogger().log("page end " + activity.getClass().getName());
        }
    }
}
