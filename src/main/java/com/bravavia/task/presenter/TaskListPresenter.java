package com.bravavia.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.task.view.VideoAwardView;

/**
 * Presenter contract for the task list, driven by a VideoAwardView.
 */
public abstract class TaskListPresenter extends AbsPresenter<VideoAwardView> {

    public abstract void loadTasks();

    public abstract void submitTask(String taskCode);

    public abstract void submitTaskResult(String taskCode, String resourceName);

    /**
     * Takes the refresh widget so the implementation can end its refreshing state.
     */
    public abstract void refreshTasks(XRefreshView mXRefreshView);

    public abstract void loadMoreTasks();

    public abstract void claimReward(String taskCode);
}
