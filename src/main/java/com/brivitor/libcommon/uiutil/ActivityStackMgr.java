/*
 * Keeps one process-wide list of activities in the order they were added, so the last entry counts
 * as the top one. Callers register activities with addActivity and unregister them with
 * removeActivity. The finish methods walk the same list under the instance lock, and
 * finishActivityByName and exitToActivity also drop the entries they finish. exitApp finishes
 * every entry and then ends the process.
 */
package com.brivitor.libcommon.uiutil;

import android.app.Activity;
import android.text.TextUtils;

import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStackMgr {
    /**
     * getInstance creates this lazily under the class lock, so concurrent first calls get the same
     * object.
     */
    private static ActivityStackMgr activityCollector;

    /**
     * Stays null until the first addActivity or topActivity call, so getAllActivities can return
     * null.
     */
    private List<Activity> allActivities;

    public static synchronized ActivityStackMgr getInstance() {
        if (activityCollector == null) {
            activityCollector = new ActivityStackMgr();
        }
        return activityCollector;
    }

    public void addActivity(Activity activity) {
        if (allActivities == null) {
            allActivities = new ArrayList<>(1);
        }
        allActivities.add(activity);
    }

    public Activity topActivity() {
        if (allActivities == null) {
            allActivities = new ArrayList<>(1);
        }
        // The caller must have added at least one activity. On an empty list this is get(-1),
        // which throws IndexOutOfBoundsException.
        return allActivities.get(allActivities.size() - 1);

    }

    /**
     * 注意：请在finish掉了Activity之后调用这个方法
     */
    public void removeActivity(Activity activity) {
        if (allActivities != null) {
            allActivities.remove(activity);
        }
    }

    /**
     * 根据类的名字，结束Activity
     */
    public void finishActivityByName(String clazzName) {
        if (allActivities != null) {
            if (TextUtils.isEmpty(clazzName)) {
                return;
            }
            synchronized (this) {
                for (Iterator<Activity> iterator = allActivities.iterator(); iterator.hasNext(); ) {
                    Activity activity = iterator.next();
                    if (activity != null && !activity.isDestroyed()
                            && !activity.isFinishing()) {
                        // Matches a substring of the simple class name, so "Login" finishes both
                        // LoginActivity and UserLoginActivity. Activities that are already
                        // finishing or destroyed stay in the list.
                        if (activity.getClass().getSimpleName().contains(clazzName)) {
                            activity.finish();
                            // Removing through the iterator keeps the loop valid, where
                            // list.remove would make the next iterator call throw
                            // ConcurrentModificationException.
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * 完全退出APP
     */
    public void exitApp() {
        if (allActivities != null) {
            synchronized (this) {
                for (Activity activity : allActivities) {
                    activity.finish();
                }
            }
        }
        // finish only schedules each activity to close, so the process is killed without waiting
        // for their teardown.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void finishAllActivities() {
        if (allActivities != null) {
            synchronized (this) {
                // Entries stay in the list here; they leave it only when removeActivity is called
                // for them.
                for (Activity activity : allActivities) {
                    if (activity != null && !activity.isDestroyed()
                            && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    public void exitToActivity(String name) {
        synchronized (this) {
            if (allActivities != null && allActivities.size() > 0) {
                for (Iterator<Activity> iterator = allActivities.iterator(); iterator.hasNext(); ) {
                    Activity activity = iterator.next();
                    Rlog.v("exit To Activity: ", activity.toString());
                    // Uses the fully qualified name, unlike finishActivityByName. Every activity
                    // whose name does not contain the argument is finished and removed, so only
                    // matching ones remain.
                    if (!activity.getClass().getName().contains(name)) {
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                        iterator.remove();
                    }
                }
            }
        }
    }

    public List<Activity> getAllActivities() {
        return allActivities;
    }

}
