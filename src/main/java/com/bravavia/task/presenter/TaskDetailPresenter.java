package com.bravavia.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.task.activity.TaskDetailActivity;

/**
 * @Description: 任务详情
 */
public abstract class TaskDetailPresenter extends AbsPresenter<TaskDetailActivity> {

    /**
     * Presenter for task detail, bound directly to TaskDetailActivity; taskType selects which
     * details to load.
     */
    public abstract void loadTaskDetail(int taskType);

    /**
     * Refreshes details for one task code; receives the widget so it can end its refresh.
     */
    public abstract void refreshTaskDetail(XRefreshView refreshView, String taskCode);

    public abstract void submitTaskDetail(String taskCode);
}
