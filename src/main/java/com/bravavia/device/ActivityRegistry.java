/*
 * Maps short names to activity classes for lookup by name; registerActivities must run before
 * getActivityClass, which returns null for any unregistered name.
 */
package com.bravavia.device;

import com.bravavia.device.activity.PlayActivity;
import com.bravavia.device.activity.WeChatShareProgramActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityRegistry {
    private static Map<String, Class> activityMap = new HashMap<>();
    public static final void registerActivities() {
        activityMap.put("PlayActivity", PlayActivity.class);
        activityMap.put("WeChatShareProgramActivity", WeChatShareProgramActivity.class);
    }

    /**
     * Returns the live map, so changes made by callers affect every later lookup.
     */
    public static Map<String, Class> getActivityMap() {
        return activityMap;
    }
    public static Class getActivityClass(String name) {
        return activityMap.get(name);
    }
}
