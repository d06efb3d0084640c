/*
 * Keeps a static table that maps screen names to Activity classes so callers can find a screen by
 * its string name. registerActivities must run before any lookup; until then findActivityClass
 * returns null for every name. Calling it again only writes the same keys over themselves.
 */
package com.bravavia.task;

import com.bravavia.task.activity.NewTaskActivity;
import com.bravavia.task.activity.RedBeanRankActivity;
import com.bravavia.task.activity.RedBeanRecordActivity;
import com.bravavia.task.activity.TaskDetailActivity;
import com.bravavia.task.activity.TaskSignInActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：按名称注册并查找本模块的Activity
 */
public final class ActivityRegistry {
    private static Map<String, Class> activityClasses = new HashMap<>();



    public static final void registerActivities() {
        activityClasses.put("RedBeanRankActivity", RedBeanRankActivity.class);
        activityClasses.put("RedBeanRecordActivity", RedBeanRecordActivity.class);
        activityClasses.put("NewTaskActivity", NewTaskActivity.class);
        activityClasses.put("TaskDetailActivity", TaskDetailActivity.class);
        activityClasses.put("TaskSignInActivity", TaskSignInActivity.class);
        // GlobalJumpUtil.launchDailyTaskResultBeanForResult asks for "DailyTaskActivity" with a
        // "taskBean" extra: that is the task detail screen (layout task_activity_daily).
        activityClasses.put("DailyTaskActivity", TaskDetailActivity.class);

    }

    /**
     * Returns the live static map, so changes made by a caller are seen by every later lookup.
     */
    public static Map<String, Class> getActivityClasses() {
        return activityClasses;
    }

    public static Class findActivityClass(String className) {
        return activityClasses.get(className);
    }
}
