package com.baidu.mobstat.dxmpay;

import android.content.Context;

import com.baidu.mobstat.dxmpay.ActivityLifeObserver.IActivityLifeCallback;
import com.baidu.mobstat.dxmpay.AutoTrack.MyActivityLifeCallback;

public class ActivityLifeTask {
    private static boolean initialized;
    private static IActivityLifeCallback resumeCallback;
    private static IActivityLifeCallback pauseCallback;

    /**
     * resumeCallback is added before pauseCallback, so for each event the mode 1 callback runs
     * before the mode 2 callback.
     */
    private static synchronized void initCallbacks() {
        resumeCallback = new MyActivityLifeCallback(1);
        new PageTracker.LifeCallback();
        new EventTracker.LifeCallback();
        pauseCallback = new MyActivityLifeCallback(2);
    }

    public static synchronized void init(Context context) {
        synchronized (ActivityLifeTask.class) {
            // Runs only once per process; clearing first drops any callbacks that were added
            // earlier.
            if (!initialized) {
                initCallbacks();
                ActivityLifeObserver.getInstance().clearCallbacks();
                ActivityLifeObserver.getInstance().addCallback(resumeCallback);
                ActivityLifeObserver.getInstance().addCallback(pauseCallback);
                ActivityLifeObserver.getInstance().register(context);
                initialized = true;
            }
        }
    }
}
