/*
 * Maps string keys to activity classes for lookup by name; the map stays empty until register()
 * runs, so findActivity returns null before then.
 */
package com.bravavia.game;

import com.bravavia.game.activity.GameDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 注册Activity
 */
public final class ActivityRegistry {

    private static Map<String, Class> activities = new HashMap<>();

    public static final void register() {
        activities.put("GameDetailActivity", GameDetailActivity.class);
    }

    public static Map<String, Class> getActivities() {
        return activities;
    }

    public static Class findActivity(String key){
        return activities.get(key);
    }

}
