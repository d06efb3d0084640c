package com.bravavia.bizlibrary.utils;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Lets BaseActivity record each shown screen in the user trajectory (buried points) without a
 * compile-time dependency on the basic module, which owns BuriedPointUtils.
 */
public class BaseActivityReflectUtil {

    private static final String BURIED_POINT_CLASS = "com.bravavia.basic.helper.BuriedPointUtils";
    private static Method getInstance;
    private static Method putActivity;
    /**
     * Set once the class or one of its methods is missing; from then on every call returns at once
     * instead of repeating the lookup.
     */
    private static boolean unavailable;

    private BaseActivityReflectUtil() {
    }

    /**
     * Calls BuriedPointUtils.getInstance().putActivity(activity); does nothing when the basic
     * module is not in the app.
     */
    public static synchronized void reflectBuried(Activity activity) {
        if (activity == null || unavailable) {
            return;
        }
        try {
            // The lookup runs on first use only. putActivity is assigned last, so if getInstance
            // resolves but putActivity does not, the flag above ends the retries.
            if (putActivity == null) {
                Class<?> clazz = Class.forName(BURIED_POINT_CLASS);
                getInstance = clazz.getMethod("getInstance");
                putActivity = clazz.getMethod("putActivity", Activity.class);
            }
            putActivity.invoke(getInstance.invoke(null), activity);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            unavailable = true;
        } catch (Exception e) {
            // A failure inside the call itself is only logged, and later calls still try again.
            Log.w("BaseActivityReflectUtil", "buried point failed: " + e);
        }
    }
}
