/*
 * Starts one-shot or patterned vibration through the system vibrator service, and skips any
 * activity that LifeCycleChecker reports as no longer alive. The last vibrator fetched stays in a
 * static field so that cancelVibration can stop it; before any vibration has run, cancel does
 * nothing.
 */
package com.bravavia.webview.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class VibratorHelper {

    private static Vibrator vibrator;

    public static void vibrate(Activity activity, long milliseconds) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static void vibratePattern(Activity activity, long[] pattern, boolean isRepeat) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops from the second pattern element, while -1 plays the pattern once.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }

    public static void cancelVibration() {
        if (vibrator == null) {
            return;
        }
        vibrator.cancel();
    }

}
