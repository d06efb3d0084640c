/*
 * Holds a static registry that maps activity name strings to activity classes; subclasses fill it
 * through the protected map, unknown names return null, and getAllActivityClass returns the live
 * map itself.
 */
package com.bravavia.basic.cc;

import java.util.HashMap;
import java.util.Map;

public class BaseLaunchActivityMap {
    protected static Map<String, Class> sActivityClassMap = new HashMap<>();

    public static Map<String, Class> getAllActivityClass() {
        return sActivityClassMap;
    }

    public static Class getActivityClass(String activity) {
        return sActivityClassMap.get(activity);
    }

    public static boolean isIncludeActivity(String activity) {
        return sActivityClassMap.containsKey(activity);
    }
}
