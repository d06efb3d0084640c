/*
 * Stand-in for the UMeng push/analytics SDK, written from this project's calls; not the SDK's own
 * code. Push is not rebuilt here (the SDK needs UMeng's servers and native libraries), so no
 * push ever arrives and registration answers that the push service is unavailable.
 * Handles a tap on a push notification; launchApp by default opens the app's launcher screen.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** Opens the app the way the launcher does (new task when started from outside a screen). */
    public void launchApp(Context context, UMessage msg) {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
