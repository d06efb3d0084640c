package com.bravavia.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.task.view.VideoAwardView;

/**
 * Presenter contract for the task list, driven by a VideoAwardView.
 */
public abstract class TaskListPresenter extends AbsPresenter<VideoAwardView> {

    /**
     * Fetches the red coin balance; the view gets showUserInfo, or showMessage on an error code.
     */
    public abstract void getRedCoinBalance();

    /**
     * Fetches the value of one config key; the view gets showConfig with the key and value, or
     * showToast with the key on failure.
     */
    public abstract void getConfigValue(String key);

    /**
     * Claims the reward of a watched ad of the given ad platform in one module; the view gets
     * showVideoReward, or showError on failure.
     */
    public abstract void receiveImageVideoAward(String adPlatformId, String moduleCode);

    /**
     * Reloads the game task list, which the view gets in showSignInData; takes the refresh widget
     * so the implementation can end its refreshing state.
     */
    public abstract void refreshTasks(XRefreshView mXRefreshView);

    /**
     * Fetches the HuoSu account info; the view gets updateUserInfo, or showSignInSuccess on failure
     * or logout.
     */
    public abstract void getHuoSuUserInfo();

    /**
     * Fetches the ads of one module; the view gets showAdvertisements, with null on failure.
     */
    public abstract void getPostAd(String moduleCode);
}
