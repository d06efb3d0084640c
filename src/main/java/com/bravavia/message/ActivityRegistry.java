/*
 * Keeps a static map from string keys to Activity classes so other modules can start a screen by
 * name. The map stays empty until registerActivities runs, and lookups return null for unknown
 * keys.
 */
package com.bravavia.message;

import com.bravavia.message.activity.MessageDetailActivity;
import com.bravavia.message.activity.MyMessageActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityRegistry {

    /**
     * getActivities returns this live shared map, so any change a caller makes to it changes the
     * registry itself.
     */
    private static Map<String, Class> activities = new HashMap<>();

    /**
     * Not idempotent-guarded; calling it again only re-puts the same entries.
     */
    public final static void registerActivities() {
        activities.put("MessageListActivity", com.bravavia.message.activity.MessageListActivity.class);
        activities.put("MessageDetailActivity", MessageDetailActivity.class);
        activities.put("MyMessageActivity", MyMessageActivity.class);
        activities.put("ServiceCenterActivity", com.bravavia.message.activity.ServiceCenterActivity.class);
        activities.put("XiaoNengTransitionActivity", com.bravavia.message.activity.XiaoNengTransitionActivity.class);
        // GlobalJumpUtil.launchCustomService (play screen) asks for "CustomerServiceActivity": the
        // customer-service centre, whose contact panel opens the chat.
        activities.put("CustomerServiceActivity", com.bravavia.message.activity.ServiceCenterActivity.class);
    }

    /**
     * JumpAction checks the size of this map to decide whether registration has happened yet.
     */
    public static Map<String, Class> getActivities() {
        return activities;
    }

    /**
     * Returns null for a key that was never registered, or for any key before registerActivities
     * has run.
     */
    public static Class getActivityClass(String key) {
        return activities.get(key);
    }
}
