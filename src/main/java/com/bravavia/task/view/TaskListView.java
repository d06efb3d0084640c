package com.bravavia.task.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

import java.util.List;

/**
 * The task detail screen: the sub-task list, accepting a task and claiming its reward.
 */
public interface TaskListView extends IBaseView {

    void getSubTaskSuccess(List<TaskBean> taskList);

    void getSubTaskFail(String resultInfo);

    void receiveTaskSuccess();

    void receiveTaskErrorCode(String resultInfo);

    void receiveTaskFail(String resultInfo);

    void reveiveTaskAwardSuccess(JSONObject resultObj);

    void reveiveTaskAwardFail(String resultInfo);

    void reveiveTaskAwardErrorCode(JSONObject errorObj);
}
