/*
 * Player SDK (com.fenvitia.play) runtime, written for the stand-in player: keeps the app context,
 * creates the SDK directory, makes player ids, and gives the device a stable UUID (kept in
 * shared preferences).
 */
package com.fenvitia.play;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class SWRuntime {

    private static final String TAG = "SWRuntime-j";
    private static final String PREFS = "sw_runtime";
    private static final String KEY_UUID = "uuid";
    private static final SWRuntime INSTANCE = new SWRuntime();

    /** Hard players take ids from here; soft players get theirs from native code. */
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private Context context;
    private String uuid;

    private SWRuntime() {
    }

    public static SWRuntime getInstance() {
        return INSTANCE;
    }

    /**
     * @param uuid         device id to use, or null for the stored (or a new) one
     * @param logLevel     lowest priority written
     * @param logToFile    whether logs are also written under sdkDirectory
     * @param sdkDirectory working directory of the SDK; created when missing
     */
    public synchronized void init(Context context, String uuid, int logLevel, boolean logToFile, String sdkDirectory) {
        this.context = context == null ? null : context.getApplicationContext();
        if (!TextUtils.isEmpty(uuid)) {
            this.uuid = uuid;
            saveUuid(uuid);
        }
        if (!TextUtils.isEmpty(sdkDirectory)) {
            File dir = new File(sdkDirectory);
            if (!dir.exists() && !dir.mkdirs()) {
                SWLog.w(TAG, "cannot create " + sdkDirectory);
            }
        }
    }

    public int genId() {
        return nextId.incrementAndGet();
    }

    public synchronized String getUUID() {
        if (TextUtils.isEmpty(uuid)) {
            if (context != null) {
                uuid = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_UUID, null);
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                saveUuid(uuid);
            }
        }
        return uuid;
    }

    public synchronized Context getContext() {
        return context;
    }

    private void saveUuid(String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            editor.putString(KEY_UUID, value).apply();
        }
    }
}
