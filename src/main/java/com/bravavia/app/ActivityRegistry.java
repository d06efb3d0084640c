package com.bravavia.app;

import com.bravavia.app.activity.MainActivity;
import com.bravavia.app.activity.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 目的：注册app模块的activity，按名称查找页面类（AppComponent的跳转动作使用）
 */
public final class ActivityRegistry {
    /**
     * Empty until registerActivities runs; calling it again just puts the same entries back.
     */
    private static Map<String, Class> registeredActivities = new HashMap<String, Class>();

    /**
     * Keys are the names callers pass as "activity_path" (CCConfig.ACTIVITY_NAMES), e.g.
     * GlobalJumpUtil.launchMain sends "MainActivity".
     */
    public static final void registerActivities() {
        registeredActivities.put("MainActivity", MainActivity.class);
        registeredActivities.put("SplashActivity", SplashActivity.class);
    }

    /**
     * Returns the live map, so a caller's changes affect getActivityClass.
     */
    public static Map<String, Class> getRegisteredActivities() {
        return registeredActivities;
    }

    /**
     * Returns null for a name that was never registered.
     */
    public static Class getActivityClass(String name) {
        return registeredActivities.get(name);
    }
}
