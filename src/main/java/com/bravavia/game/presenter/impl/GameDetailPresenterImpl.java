package com.bravavia.game.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.BaseResult;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.game.bean.DownLoadUrlBean;
import com.bravavia.game.bean.WelFareBean;
import com.bravavia.game.presenter.GameDetailPresenter;

public class GameDetailPresenterImpl extends GameDetailPresenter {

    /**
     * The game center answers {"code":200,"data":{...}}; BaseJSONObserver hands code 200 to
     * onErrorCode, so the view's getGameDetailErrorCode checks the code itself.
     */
    @Override
    public void getGameDetail(XRefreshView xRefreshView, int gameId) {
        // No context check and no session fields: only the game id is sent.
        addSubscribe(DataManager.instance().getGameDetail(String.valueOf(gameId))
                .subscribeWith(new RxRefreshSubscribe<JSONObject>("getGameDetail", xRefreshView) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The super call runs first, so the refresh view ends whether or not a
                        // view is attached.
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.getGameDetailSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                        if (mView != null) {
                            mView.getGameDetailErrorCode(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        super.onFail();
                        if (mView != null) {
                            // A null ErrorBean becomes an empty message.
                            mView.getGameDetailFail(errorBean == null ? "" : errorBean.getErrorMsg());
                        }
                    }
                }));
    }

    @Override
    public void getTaskDetail(int taskId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // A new result is made for each call and shared by both callbacks. onSuccessJson fills
        // code, msg and times, and onSuccess adds the response, so the view gets one object with
        // both.
        final BaseResult<WelFareBean> result = new BaseResult<>();
        addSubscribe(DataManager.instance().getTaskDetail(String.valueOf(taskId), sessionId, String.valueOf(userId), accessToken)
                .subscribeWith(new ObjectObserver<WelFareBean>("getTaskDetail", WelFareBean.class) {
                    @Override
                    protected void onSuccessJson(JSONObject responseData, boolean newProtocol) {
                        // The envelope's server time is kept for the steps' countdowns.
                        result.setCode(responseData.getIntValue("code"));
                        result.setMsg(responseData.getString("msg"));
                        result.setTimes(responseData.getLongValue("times"));
                    }

                    @Override
                    protected void onSuccess(WelFareBean responseData) {
                        result.setResponse(responseData);
                        if (mView != null) {
                            // A null WelFareBean reaches the view as a null result, not as a
                            // BaseResult with no response.
                            mView.getTaskDetailSuccess(responseData == null ? null : result);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mView != null) {
                            mView.getTaskDetailFail(msg);
                        }
                    }
                }));
    }

    @Override
    public void receiveTask(int taskId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Same request as TaskPresenter.receiveTask, but here only a message reaches the view.
        addSubscribe(DataManager.instance().receiveTask(sessionId, userId, String.valueOf(taskId))
                .subscribeWith(new BaseJSONObserver("receiveTask") {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (mView != null) {
                            mView.receiveTaskSuccess();
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject result) {
                        if (mView != null) {
                            // Only resultInfo is passed on; the resultCode is not.
                            mView.receiveTaskFail(result.getString("resultInfo"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (mView != null) {
                            // A null ErrorBean becomes an empty message.
                            mView.receiveTaskFail(bean == null ? "" : bean.getErrorMsg());
                        }
                    }
                }));
    }

    @Override
    public void receiveTaskAward(int userTaskId) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // Takes the userTaskId of an accepted step, not the taskId that receiveTask uses.
        addSubscribe(DataManager.instance().gameDetailReceiveTaskAward(sessionId, userId, accessToken, userTaskId)
                .subscribeWith(new ObjectObserver<JSONObject>("receiveTaskAward", JSONObject.class) {
                    @Override
                    protected void onSuccess(JSONObject responseData) {
                        if (mView != null) {
                            mView.receiveTaskAwardSuccess(responseData);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mView != null) {
                            mView.receiveTaskAwardFail(msg);
                        }
                    }
                }));
    }

    @Override
    public void getDownloadUrl(int gameId) {
        // Sent with the game id only and no session fields, so it needs no context.
        addSubscribe(DataManager.instance().getDownLoadUrl(gameId)
                .subscribeWith(new ObjectObserver<DownLoadUrlBean>("gameDownReport", DownLoadUrlBean.class) {
                    @Override
                    protected void onSuccess(DownLoadUrlBean responseData) {
                        if (mView != null) {
                            // The bean goes to the view as is; its url may still be null.
                            mView.getDownLoadUrlSuccess(responseData);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mView != null) {
                            mView.getDownLoadUrlFail(msg);
                        }
                    }
                }));
    }
}
