package com.bravavia.task.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.task.activity.TaskSignInActivity;

/**
 * Sign-in presenter, bound directly to TaskSignInActivity.
 * @Description: 签到
 */
public abstract class TaskSignInPresenter extends AbsPresenter<TaskSignInActivity> {


    /**
     * Fetches the user's level info; the view gets getUserLevelInfoSuccess/Fail/ErrorCode.
     */
    public abstract void getUserLevelInfo();

    /**
     * Fetches one page of the user's level growth record, nPageCount rows of page curPage; the
     * view gets getUserLevelGrowthRecordSuccess/Fail/ErrorCode.
     */
    public abstract void getUserLevelGrowthRecord(int curPage, int nPageCount);

    /**
     * Loads the reward-video info of one ad type ("1" sign-in video, "3" ...); the view gets
     * getVideoAdInfoSuccess/Fail or the wait before the next video.
     */
    public abstract void getVideoAdInfo(String adType);

    /**
     * Completes the sign-in task taskCode (toCompleteTask). videoTraceId is the trace id of the
     * reward video watched for it, or "" for a plain sign-in; position is 1 for a sign-in with a
     * video and 0 otherwise, and comes back in toCompleteTaskSuccess. The three go out as the
     * reward, rewardType and position fields.
     */
    public abstract void submitSignIn(String taskCode, String videoTraceId, int position);

    /**
     * Fetches the sign-in task; the view gets getSignInTaskSuccess/Fail. The flag is not read.
     */
    public abstract void requestSignInTask(boolean isRefreshing);

    /**
     * Checks for a level-up reminder; the view gets checkGradeRemind only when there is one.
     */
    public abstract void checkGradeRemind();

    /**
     * Asks which ad platform serves the given ad type; the view gets getAdPlatformSuccess/Fail.
     */
    public abstract void getAdPlatform(String adType);

    /**
     * Fetches the "config_task_limit_switch" config value; the view gets
     * getTaskSignInSwitchSuccess with it as an int.
     */
    public abstract void getTaskSignInSwitch();

    /**
     * Claims the red beans of a watched reward video by its trace id.
     */
    public abstract void receiveVideoReward(String videoTraceId);

    /**
     * Reloads the user info (red-bean balance).
     */
    public abstract void getUserInfo();

    /**
     * Fetches the value of one config key; the view gets getUserNoDevWatchFlagSuccess/Fail with
     * the key.
     */
    public abstract void getConfigValue(String configKey);

    /**
     * Reports that no reward video could be shown, after which the view reloads the sign-in data
     * (and with it the wait before the next video).
     */
    public abstract void signVideoAdFail();
}
