/*
 * Loads a task's sub-tasks, accepts a task and claims a task's award for the task detail screen.
 * Each action reads the session id and user id through CCSPUtil with empty and zero defaults,
 * subscribes to a DataManager request and registers the result with addSubscribe. The anonymous
 * observer then forwards success or failure to mView, skipping the call when the view has been
 * detached. The refresh path also hands the XRefreshView to RefreshListObserver, whose parent
 * callbacks run before the view is told.
 */
package com.bravavia.task.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.RefreshListObserver;
import com.bravavia.task.activity.TaskDetailActivity;

import java.util.List;

/**
 * Binds task detail screen actions to network calls; mView is typed as
 * TaskDetailActivity, so the attached view must be that activity.
 */
public class TaskDetailPresenter extends com.bravavia.task.presenter.TaskDetailPresenter {

    @Override
    public void refreshTaskDetail(XRefreshView xRefreshView, String taskId) {
        // Without a context no credentials can be read, so the refresh is dropped and the view
        // gets no callback at all.
        if(null == mContext){
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext,"session_id","");
        // The (int) cast unboxes the stored value, so it assumes an Integer was stored; a missing
        // key yields the default 0, which is then sent as the user id.
        int userId = (int) CCSPUtil.get(mContext,"userId",0);
        addSubscribe(DataManager.instance().getSubTask(session_id,userId,taskId)
                .subscribeWith(new RefreshListObserver<TaskBean>("getSubTask",xRefreshView,TaskBean.class){

                    @Override
                    protected void onSuccess(List<TaskBean> data) {
                        super.onSuccess(data);
                        if(mView != null){
                            mView.getSubTaskSuccess(data);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        super.onErrorCode(errorMsg);
                        if(mView != null){
                            mView.getSubTaskFail(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        // A logout is handed to the parent's error-code handler, not its logout
                        // handler, and the view sees it as an ordinary sub-task failure carrying
                        // the message.
                        super.onErrorCode(msg);
                        if(mView != null){
                            mView.getSubTaskFail(msg);
                        }
                    }
                }));
    }

    @Override
    public void receiveTask(String taskId) {
        String session_id = (String) CCSPUtil.get(mContext,"session_id","");
        int userId = (int) CCSPUtil.get(mContext,"userId",0);
        addSubscribe(DataManager.instance().receiveTask(session_id,userId,taskId)
                .subscribeWith(new BaseJSONObserver("receiveTask") {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if(mView != null){
                            mView.receiveTaskSuccess();
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if(mView != null){
                            // ErrorBean failures reach receiveTaskFail with their message, while
                            // server error codes take the separate receiveTaskErrorCode path
                            // below.
                            mView.receiveTaskFail(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject errorObject) {
                        if(mView != null){
                            // Only the resultInfo text of the error object is passed on;
                            // fastjson's getString yields null when that key is absent.
                            mView.receiveTaskErrorCode(errorObject.getString("resultInfo"));
                        }
                    }
                }));
    }

    @Override
    public void receiveTaskAward(int userTaskId) {
        String session_id = (String) CCSPUtil.get(mContext,"session_id","");
        int userId = (int) CCSPUtil.get(mContext,"userId",0);
        // The user task id is sent as its decimal string, e.g. 42 becomes "42".
        addSubscribe(DataManager.instance().reveiveTaskAward(session_id,userId,String.valueOf(userTaskId))
                .subscribeWith(new BaseJSONObserver("reveiveTaskAward") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if(mView != null){
                            // Unlike receiveTask, the award success hands the whole response JSON
                            // to the view, and the error-code branch below passes the full error
                            // object rather than one field.
                            mView.reveiveTaskAwardSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if(mView != null){
                            mView.reveiveTaskAwardFail(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject error) {
                        if(mView != null){
                            mView.reveiveTaskAwardErrorCode(error);
                        }
                    }
                }));
    }
}
