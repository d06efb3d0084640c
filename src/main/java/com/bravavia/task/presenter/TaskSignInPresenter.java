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

    /**
     * Loads the reward-video info of one ad type ("1" sign-in video, "3" ...); the view gets
     * getVideoAdInfoSuccess/Fail or the wait before the next video.
     */
    public abstract void loadSignInTasks(String adType);

    /**
     * Submits a sign-in for a task and device; tDays is passed through as given.
     */
    public abstract void submitSignIn(String taskId, String deviceId, int tDays);

    /**
     * Fetches the sign-in task; the view gets getSignInTaskSuccess/Fail. The flag is not read.
     */
    public abstract void requestSignInTask(boolean isRefreshing);

    public abstract void loadSignInPrize();

    /**
     * Asks which ad platform serves the given ad type; the view gets getAdPlatformSuccess/Fail.
     */
    public abstract void loadSignInVideoAd(String adType);

    public abstract void loadSignInRecords();

    /**
     * Claims the red beans of a watched reward video by its trace id.
     */
    public abstract void queryCoinAddition(String videoTraceId);

    /**
     * Reloads the user info (red-bean balance).
     */
    public abstract void loadSignInRules();

    public abstract void querySignInRule(String taskCode);

    /**
     * Reports that no reward video could be shown, after which the view reloads the sign-in data
     * (and with it the wait before the next video).
     */
    public abstract void loadVideoAdIntervalTime();
}
