/*
 * Stand-in for the Baidu mobile statistics (mobstat) event tracker: its lifecycle callback logs
 * the pages that events would be tied to.
 */
package com.baidu.mobstat.dxmpay;

import android.app.Activity;

public final class EventTracker {

    public static class LifeCallback implements ActivityLifeObserver.IActivityLifeCallback {
        @Override
        public void onResume(Activity activity) {
            StatLogger.getLogger().log("event page " + activity.getClass().getName());
        }

        @Override
        public void onPause(Activity activity) {
        }
    }
}
