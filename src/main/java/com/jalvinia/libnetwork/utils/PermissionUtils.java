package com.jalvinia.libnetwork.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks the network library needs before it writes downloads to storage.
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when external storage may be written: always before Android 6, and from Android 11 on
     * only app-specific directories are written, which needs no permission.
     */
    public static boolean hasStoragePermission(Context context) {
        // Without a context nothing can be checked, so the permission counts as missing.
        if (context == null) {
            return false;
        }
        // Runtime permissions exist from Android 6 (M) on. From Android 11 (R) on, the check is
        // skipped for the reason in the method comment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
