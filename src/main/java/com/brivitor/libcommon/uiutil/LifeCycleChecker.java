/*
 * Reports whether an activity, or the activity hosting a fragment, is present and neither
 * finishing nor destroyed. A null argument or a detached fragment yields false.
 */
package com.brivitor.libcommon.uiutil;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class LifeCycleChecker {
    public static boolean isActivitySurvival(Activity activity) {
        if (activity == null) {
            return false;
        }
        return !activity.isDestroyed() && !activity.isFinishing();
    }

    public static boolean isFragmentSurvival(Fragment fragment) {
        if (fragment == null) {
            return false;
        }
        Activity activity = fragment.getActivity();
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }
}
