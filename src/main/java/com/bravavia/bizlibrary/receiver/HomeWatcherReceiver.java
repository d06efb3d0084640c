package com.bravavia.bizlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS: tells the Home key and the recent-apps key apart by
 * the broadcast's "reason" and logs when the user leaves the app with them.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String TAG = "HomeWatcherReceiver";
    private static final String KEY_REASON = "reason";
    public static final String REASON_HOME_KEY = "homekey";
    public static final String REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores null intents and any other action the receiver might be registered for.
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        // The reason may be null or another value, such as a lock-screen reason. Calling equals on
        // the constants tolerates null.
        String reason = intent.getStringExtra(KEY_REASON);
        if (REASON_HOME_KEY.equals(reason) || REASON_RECENT_APPS.equals(reason)) {
            Log.d(TAG, "left with " + reason);
        }
    }
}
