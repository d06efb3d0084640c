/*
 * Checks runtime permissions in two ways: it either requires both external storage permissions, or
 * requires each entry of a list to pass both its app-op check and the normal permission check.
 */
package com.brivitor.libcommon.uiutil;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.List;

public class PermissionUtil {

    /**
     * 是否已获得SD卡读写权限
     */
    public static boolean canReadWriteSDCard(Context mContext) {
        int readP = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeP = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readP == PackageManager.PERMISSION_GRANTED && writeP == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 通过检测AppOps判断权限是否可用，同样也检测系统权限是否打开
     *
     * @param context     上下文
     * @param permissions 权限
     * @return true：可用
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions) {
        // Before Android M, permissions are granted at install time, so any list reports true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : permissions) {
            String op = AppOpsManagerCompat.permissionToOp(perm);
            // A permission with no matching app op skips both checks, and an empty list returns
            // true.
            if (TextUtils.isEmpty(op)) {
                continue;
            }
            // noteProxyOp records the operation as well as reading its mode. Only MODE_IGNORED
            // counts as denied here; any other mode goes on to checkSelfPermission.
            final int result = AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName());
            if (result == AppOpsManager.MODE_IGNORED) {
                return false;
            }
            final int result2 = ContextCompat.checkSelfPermission(context, perm);
            if (result2 != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
