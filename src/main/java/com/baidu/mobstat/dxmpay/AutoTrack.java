package com.baidu.mobstat.dxmpay;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.dxmpay.ActivityLifeObserver.IActivityLifeCallback;

public class AutoTrack {

    /**
     * Mode 1 calls resume/pause on BDStatCore and mode 2 calls resumeTracking/pauseTracking; any
     * other value does nothing.
     */
    public static class MyActivityLifeCallback implements IActivityLifeCallback {
        private int mode;

        public MyActivityLifeCallback(int mode) {
            this.mode = mode;
        }

        @Override
        public final void onResume(Activity activity) {
            // Gets the application context because the dispatcher may outlive the activity.
            Context applicationContext = activity.getApplicationContext();
            if (this.mode == 1) {
                BDStatCore.getInstance().resume(applicationContext);
            } else if (this.mode == 2) {
                BDStatCore.getInstance().resumeTracking();
            }
        }

        @Override
        public final void onPause(Activity activity) {
            Context applicationContext = activity.getApplicationContext();
            if (this.mode == 1) {
                BDStatCore.getInstance().pause(applicationContext);
            } else if (this.mode == 2) {
                BDStatCore.getInstance().pauseTracking(applicationContext);
            }
        }
    }

}
