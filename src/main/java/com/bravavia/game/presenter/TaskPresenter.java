package com.bravavia.game.presenter;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.game.view.TaskView;

import java.util.List;

/**
 * Presenter of the welfare tab of the game center: the game tasks of the account
 * (/hsz/activity/get/findGameTaskList), accepting a task, receiving its award, and the download
 * of the task's game. Every result goes to the view only while it is attached.
 */
public class TaskPresenter extends AbsPresenter<TaskView> {

    /** Loads the game tasks. */
    public void loadTasks() {
        // Without a context the stored session can't be read, so nothing is sent and the view gets
        // no callback.
        if (mContext == null) {
            return;
        }
        // The casts rely on the stored types: session_id and access_token must be String and
        // userId an Integer, or a ClassCastException is thrown. Missing values fall back to "" and
        // 0.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // userId goes as text here, but as an int to receiveTask and gameDetailReceiveTaskAward.
        addSubscribe(DataManager.instance().getGameTask(sessionId, String.valueOf(userId), accessToken)
                .subscribeWith(new ListObserver<TaskBean>("getGameTask", TaskBean.class) {
                    @Override
                    protected void onSuccess(List<TaskBean> datumList) {
                        if (mView != null) {
                            mView.showTaskList(datumList);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mView != null) {
                            mView.showTaskError(msg);
                        }
                    }

                    // A signed-out answer is shown like any other load error; nothing here starts
                    // a new login.
                    @Override
                    protected void onLoginOut(String msg) {
                        if (mView != null) {
                            mView.showTaskError(msg);
                        }
                    }
                }));
    }

    /** Accepts the task shown at pos. */
    public void receiveTask(TaskBean task, final int pos) {
        // A null task is dropped with no call on the view.
        if (mContext == null || task == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().receiveTask(sessionId, userId, String.valueOf(task.getTaskId()))
                .subscribeWith(new BaseJSONObserver("receiveTask") {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (mView != null) {
                            // pos is captured when the call is made and handed back, so the view
                            // updates the row that was acted on.
                            mView.showTaskStatus(result, pos);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject result) {
                        if (mView != null) {
                            // Server failures pass resultInfo and resultCode. Network failures
                            // below pass the ErrorBean's message and code to the same view method.
                            mView.showTaskErrorCode(result.getString("resultInfo"), result.getIntValue("resultCode"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            mView.showTaskErrorCode(bean.getErrorMsg(), bean.getResultCode());
                        }
                    }
                }));
    }

    /** Receives the award of the finished task shown at pos. */
    public void receiveTaskAward(TaskBean task, final int pos) {
        if (mContext == null || task == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // Sends the task's userTaskId, not the taskId that receiveTask uses.
        addSubscribe(DataManager.instance().gameDetailReceiveTaskAward(sessionId, userId, accessToken, task.getUserTaskId())
                .subscribeWith(new ObjectObserver<JSONObject>("receiveTaskAward", JSONObject.class) {
                    @Override
                    protected void onSuccess(JSONObject responseData) {
                        if (mView != null) {
                            mView.showTaskAward(responseData, pos);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mView != null) {
                            // This observer passes only a message, so the code argument is fixed
                            // at -1.
                            mView.showTaskErrorCode(msg, -1);
                        }
                    }
                }));
    }
}
