/*
 * Player SDK (com.fenvitia.play) helper, written for the stand-in player: turns the activity to the
 * remote screen's rotation (0 portrait, 1 landscape, 2 reverse portrait, 3 reverse landscape; the
 * degree values 90, 180, 270 are accepted too).
 */
package com.fenvitia.play;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static int toRequestedOrientation(int rotation) {
        switch (rotation) {
            case 1:
            case 90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case 2:
            case 180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case 3:
            case 270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    public static void setScreenOrientation(Activity activity, int rotation) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int requested = toRequestedOrientation(rotation);
        if (activity.getRequestedOrientation() != requested) {
            activity.setRequestedOrientation(requested);
        }
    }
}
