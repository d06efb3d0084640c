package com.baidu.mobstat.dxmpay;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Build.VERSION;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Single process-wide dispatcher that forwards activity resume and pause events to registered
 * callbacks, in the order they were added.
 */
public class ActivityLifeObserver {
    private static final ActivityLifeObserver INSTANCE = new ActivityLifeObserver();
    private boolean registered;
    /**
     * Guarded by its own monitor; every read and write locks it.
     */
    Set<IActivityLifeCallback> callbacks = new LinkedHashSet();

    public static ActivityLifeObserver getInstance() {
        return INSTANCE;
    }

    /**
     * Registers with the Application only on API 14 and later and only once; later calls do
     * nothing.
     */
    public final void register(Context context) {
        if (!this.registered && VERSION.SDK_INT >= 14) {
            ActivityLifecycleCallbacks lifecycleCallback = new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    synchronized (ActivityLifeObserver.this.callbacks) {
                        for (IActivityLifeCallback callback : ActivityLifeObserver.this.callbacks) {
                        }
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    synchronized (ActivityLifeObserver.this.callbacks) {
                        for (IActivityLifeCallback callback : ActivityLifeObserver.this.callbacks) {
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    synchronized (ActivityLifeObserver.this.callbacks) {
                        // Holds the lock during dispatch, so a callback that calls addCallback or
                        // clearCallbacks on this thread would modify the set while it is being
                        // iterated.
                        Iterator iterator = ActivityLifeObserver.this.callbacks.iterator();
                        while (iterator.hasNext()) {
                            ((IActivityLifeCallback) iterator.next()).onResume(activity);
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    synchronized (ActivityLifeObserver.this.callbacks) {
                        Iterator iterator = ActivityLifeObserver.this.callbacks.iterator();
                        while (iterator.hasNext()) {
                            ((IActivityLifeCallback) iterator.next()).onPause(activity);
                        }
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    synchronized (ActivityLifeObserver.this.callbacks) {
                        for (IActivityLifeCallback callback : ActivityLifeObserver.this.callbacks) {
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    synchronized (ActivityLifeObserver.this.callbacks) {
                        for (IActivityLifeCallback callback : ActivityLifeObserver.this.callbacks) {
                        }
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (ActivityLifeObserver.this.callbacks) {
                        for (IActivityLifeCallback callback : ActivityLifeObserver.this.callbacks) {
                        }
                    }
                }
            };
            // Casting to Application fails if the application context is of another type; the
            // exception is logged.
            try {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallback);
            } catch (Exception ex) {
                StatLogger.getLogger().log("registerActivityLifecycleCallbacks encounter exception");
            }
            // Set even when registration threw, so a failed attempt is never retried.
            this.registered = true;
        }
    }

    public final void addCallback(IActivityLifeCallback callback) {
        synchronized (this.callbacks) {
            this.callbacks.add(callback);
        }
    }

    /**
     * Empties the set but leaves the lifecycle registration in place.
     */
    public final void clearCallbacks() {
        synchronized (this.callbacks) {
            this.callbacks.clear();
        }
    }

    public interface IActivityLifeCallback {
        void onResume(Activity activity);

        void onPause(Activity activity);
    }
}
