package com.bravavia.device;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.brivitor.libcommon.uiutil.ActivityStackMgr;

/**
 * Restarts the app from its launcher screen when device state was lost (the process was killed
 * while a device screen was open), and reads the screen size for the play screen's menus.
 */
public final class AppRestarter {

    private AppRestarter() {
    }

    /**
     * Closes every open screen and starts the launcher activity in a new task, so the start-up
     * (login, pad list) runs again. The process itself keeps running.
     */
    public static void restart(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        ActivityStackMgr.getInstance().finishAllActivities();
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(launch);
    }

    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Height of the display in pixels. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
