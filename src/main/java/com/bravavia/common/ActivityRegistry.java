/*
 * Static table from a string name to an Activity class, letting callers start a screen by name. It
 * stays empty until registerActivities runs, and until then every lookup returns null.
 * JumpIntoComponentAction therefore fills it when it finds it empty.
 */
package com.bravavia.common;

import com.bravavia.common.activity.NetworkSpeedActivity;
import com.bravavia.common.activity.OffLineRemindControllerActivity;
import com.bravavia.common.activity.OfflineBindActivity;
import com.bravavia.common.activity.PermissionManagePadListActivity;
import com.bravavia.common.activity.SettingsActivity;
import com.bravavia.common.activity.VideoActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityRegistry {
    /**
     * getActivityMap hands out this map itself, so callers see the live table.
     */
    private static Map<String, Class> activityMap = new HashMap<>();

    /**
     * description：注册activity
     */
    public static final void registerActivities() {
        // Calling this again simply overwrites the same six entries.
        activityMap.put("NetworkSpeedActivity", NetworkSpeedActivity.class);
        activityMap.put("OffLineRemindControllerActivity", OffLineRemindControllerActivity.class);
        activityMap.put("VideoActivity", VideoActivity.class);
        activityMap.put("OfflineBindActivity", OfflineBindActivity.class);
        // The lookup key differs from the class it resolves to, so callers must use this key.
        activityMap.put("AutoRenewalPadListActivity", PermissionManagePadListActivity.class);
        activityMap.put("SettingsActivity", SettingsActivity.class);
    }

    public static Map<String, Class> getActivityMap() {
        return activityMap;
    }

    public static Class getActivityClass(String name) {
        return activityMap.get(name);
    }
}
