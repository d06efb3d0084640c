package com.bravavia.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.task.activity.TaskDetailActivity;

/**
 * Presenter for task detail, bound directly to TaskDetailActivity.
 * @Description: 任务详情
 */
public abstract class TaskDetailPresenter extends AbsPresenter<TaskDetailActivity> {

    /**
     * Claims the award of one taken task by its user task id; the view gets
     * reveiveTaskAwardSuccess/Fail/ErrorCode.
     */
    public abstract void receiveTaskAward(int userTaskId);

    /**
     * Reloads the subtask list of one task by its task id, which the view gets in
     * getSubTaskSuccess/Fail; receives the widget so it can end its refresh.
     */
    public abstract void refreshTaskDetail(XRefreshView refreshView, String taskId);

    /**
     * Takes one task by its task id; the view gets receiveTaskSuccess/Fail/ErrorCode.
     */
    public abstract void receiveTask(String taskId);
}
