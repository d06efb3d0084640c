/*
 * Callbacks for the task screen, typed to TaskPresenter: the task list, errors with or without a
 * code, award and status results tied to a list position, and a download task to show.
 */
package com.bravavia.game.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.game.presenter.TaskPresenter;

import java.util.List;

public interface TaskView extends IBaseView<TaskPresenter>
{
    void showTaskList(List<TaskBean> list);
    void showTaskError(String msg);
    void showTaskAward(JSONObject json, int pos);
    void showDownloadTask(DownloadTask task);
    void showTaskErrorCode(String value, int code);
    void showTaskStatus(JSONObject json, int pos);
}
