/*
 * Reports whether any installed activity can handle an intent, returning false instead of throwing
 * when the activity or its package manager is null.
 */
package com.bravavia.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 判断是否有可处理该Intent的Activity
 */
public class ActivityResolver {
    public static boolean canResolve(Intent intent, Activity activity) {
        if(activity == null){
            return false;
        }
        PackageManager packageManager = activity.getPackageManager();
        if(packageManager != null){
            return intent.resolveActivity(packageManager) != null;
        }
        return false;
    }
}
