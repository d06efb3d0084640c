package com.bravavia.task.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.task.activity.TaskSignInActivity;

/**
 * @Description: 签到
 */
public abstract class TaskSignInPresenter extends AbsPresenter<TaskSignInActivity> {


    /**
     * Sign-in presenter, bound directly to TaskSignInActivity.
     */
    public abstract void loadSignInStatus();

    /**
     * Reloads calendar data for one year and month.
     */
    public abstract void updateSignInCalendar(int year, int month);

    public abstract void loadSignInTasks(String deviceId);

    /**
     * Submits a sign-in for a task and device; tDays is passed through as given.
     */
    public abstract void submitSignIn(String taskId, String deviceId, int tDays);

    /**
     * Toggles the view's refreshing indicator.
     */
    public abstract void setSignInRefreshing(boolean isRefreshing);

    public abstract void loadSignInPrize();

    public abstract void receiveSignInPrize(String resourceName);

    public abstract void loadSignInRecords();

    public abstract void queryCoinAddition(String deviceId);

    public abstract void loadSignInRules();

    public abstract void querySignInRule(String taskCode);

    public abstract void cancelSignIn();
}
