/*
 * Maps short string names to activity classes so callers can start an activity by name. The static
 * map stays empty until registerActivities runs, and unknown or not yet registered names return
 * null.
 */
package com.bravavia.webview;

import com.bravavia.webview.activity.HelpActivity;
import com.bravavia.webview.activity.WebActivity;
import com.bravavia.webview.activity.WebTaoGameActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityRegistry {
    private static Map<String, Class> activityMap = new HashMap<>();

    /**
     * Calling it again just overwrites the same three entries.
     */
    public static final void registerActivities(){
        activityMap.put("WebTaoGameActivity", WebTaoGameActivity.class);
        activityMap.put("HelpActivity", HelpActivity.class);
        activityMap.put("WebActivity", WebActivity.class);
    }

    public static Map<String, Class> getActivityMap() {
        return activityMap;
    }

    public static Class getActivityClass(String targetActivity){
        return activityMap.get(targetActivity);
    }

}
