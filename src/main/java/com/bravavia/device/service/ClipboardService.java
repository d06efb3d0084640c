package com.bravavia.device.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.room.entity.ClipboardEntity;
import com.bravavia.device.component.DeviceSharedData;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

/**
 * Global clipboard listener: every text the user copies or cuts on the phone is kept in the
 * clipboard table (newest first, at most MAX_CLIPS rows), so the play page's clipboard dialog can
 * offer it for sending to the pad. Before Android Q only: later systems no longer let a
 * background app read the clipboard, and the play page uses NewClipboardDialog there.
 * The other modules switch it off through the device data "start_clipboard_service" (false).
 */
public class ClipboardService extends Service {
    public static final int MAX_CLIPS = 10;
    private static final String TAG = "ClipboardService";

    private ClipboardManager clipboardManager;
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    recordPrimaryClip();
                }
            };

    /**
     * Starts the listener unless it is switched off or the system is Android Q or later.
     */
    public static void start(Context context) {
        if (context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || !DeviceSharedData.getBoolean("start_clipboard_service", true)) {
            return;
        }
        try {
            context.startService(new Intent(context, ClipboardService.class));
        } catch (RuntimeException e) {
            // A background start can be refused; the history then simply is not recorded.
            Rlog.e(TAG, "start failed: " + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(clipListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!DeviceSharedData.getBoolean("start_clipboard_service", true)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    void recordPrimaryClip() {
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String text = clip.getItemAt(0).getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        Context context = getApplicationContext();
        // A text copied again moves to the top instead of being stored twice.
        if (DataManager.instance().dbFetcher().getClipboardByContent(context, text) != null) {
            DataManager.instance().dbFetcher().updateClipboardTime(context, text);
        } else {
            DataManager.instance().dbFetcher().insertClipboard(context, text);
        }
        trim(context);
        Rlog.d(TAG, "clip recorded, length " + text.length());
    }

    /** Removes the oldest rows beyond MAX_CLIPS. */
    private static void trim(Context context) {
        List<ClipboardEntity> all = DataManager.instance().dbFetcher().queryClipboardAll(context);
        if (all == null || all.size() <= MAX_CLIPS) {
            return;
        }
        // Oldest first by creation time.
        java.util.Collections.sort(all, (a, b) -> Long.compare(a.getCreate_time(), b.getCreate_time()));
        for (int i = 0; i < all.size() - MAX_CLIPS; i++) {
            DataManager.instance().dbFetcher().deleteClipboardById(context, all.get(i).getId());
        }
    }

    @Override
    public void onDestroy() {
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
