/*
 * Keeps a static name-to-class table of this module's screens so a caller can look up an activity
 * class by a string key. registerActivities fills the table and the two getters read it, so
 * lookups return null until registration has run.
 */
package com.bravavia.user;

import com.bravavia.user.activity.BindPhoneActivity;
import com.bravavia.user.activity.LoginActivity;
import com.bravavia.user.activity.ModifyActivity;
import com.bravavia.user.activity.MyGiftBagActivity;
import com.bravavia.user.activity.MyLevelActivity;
import com.bravavia.user.activity.PersonalDataActivity;
import com.bravavia.user.activity.PersonalInfoActivity;
import com.bravavia.user.activity.RegisterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 目的：注册activity，按名称查找页面类
 */

public final class ActivityRegistry {
    /**
     * Shared by all callers. Entries are keyed by the exact strings registered below, and putting
     * the same key again replaces the earlier class.
     */
    private static Map<String, Class> activityClasses = new HashMap<String, Class>();

    public static final void registerActivities() {
        activityClasses.put("ModifyActivity", ModifyActivity.class);
        activityClasses.put("PersonalDataActivity", PersonalDataActivity.class);
        activityClasses.put("BindPhoneActivity", BindPhoneActivity.class);
        // Lookups for this class must pass the key exactly as written here, which differs from the
        // class's simple name.
        activityClasses.put("MyGiftBagActivty", MyGiftBagActivity.class);
        activityClasses.put("LoginActivity", LoginActivity.class);
        activityClasses.put("PersonalInfoActivity", PersonalInfoActivity.class);
        activityClasses.put("RegisterActivity", RegisterActivity.class);
        activityClasses.put("MyLevelActivity", MyLevelActivity.class);
    }

    /**
     * Returns the live map itself, so changes made through it affect later lookups.
     */
    public static Map<String, Class> getActivityClasses() {
        return activityClasses;
    }

    /**
     * Returns null for an unknown name, or for any name before registerActivities has run.
     */
    public static Class getActivityClass(String className) {
        return activityClasses.get(className);
    }
}
