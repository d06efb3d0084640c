/*
 * Drives the try-play pad screen with the same request pattern as the normal-pad presenter. Each
 * network method returns early without mContext, reads the session id and user id from CCSPUtil,
 * and calls DataManager. It routes success, failure text and error-code JSON to mView, re-checking
 * mView inside each callback because responses arrive later. Every Disposable is registered with
 * addSubscribe. The game list is fetched with "demo_market", and the pad check, SMS bind and
 * device allocation send "4" as a fixed argument. refresh sends no request and only asks the view
 * for an image code.
 */
package com.bravavia.transaction.add.presenter.impl;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxSinglePageSubscribe;
import com.bravavia.bizlibrary.uibase.b.AbstractDataLoadManager;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;

/**
 * 文件描述: 申请试玩云机 ApplyTryPlayPadPresenter
 */
public class ApplyTryPlayPadPresenterImpl extends com.bravavia.transaction.add.presenter.ApplyTryPlayPadPresenter {
    @Override
    public void loadData() {
        if (mContext == null) {
            return;
        }
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // The observer is given an empty string as its name, whereas showPadDetail passes the
        // request name.
        Disposable disposable= DataManager.instance().getGameList(session, userId, "demo_market").subscribeWith(new BaseJSONObserver("") {
            @Override
            public void onSuccess(JSONObject resultData) {
                if (mView != null) {
                    mView.showGameListResult(resultData);
                }

            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.showErrorMessage(error.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject resultData) {
                // An error-code response reaches handleEmptyResult with its full JSON, kept apart
                // from transport failures, which reach showErrorMessage as text only.
                if (mView != null) {
                    mView.handleEmptyResult(resultData);
                }

            }
        });
        addSubscribe(disposable);
    }

    @Override
    public void setLoadManager(AbstractDataLoadManager loadManager) {
        if (mContext == null) {
            return;
        }
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // loadManager is passed only to this subscription and not stored, so each call starts a
        // new checkTestGamePad request with "4" as its third argument.
        Disposable disposable= DataManager.instance().checkTestGamePad(session, userId, "4").subscribeWith(new RxSinglePageSubscribe(loadManager) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (mView != null) {
                    mView.showApplyResult(jsonObject);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.showSendError(error.getErrorMsg());
                }
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                if (mView != null) {
                    mView.showApplyFailure(jsonObject);
                }
            }
        });
        addSubscribe(disposable);
    }

    @Override
    public void applyTryPlay(final View clickView, String padCode, String checkCode, String random, String sign, String inputStyle, int showType) {
        if (mContext == null) {
            return;
        }
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // the try-play type "4" is sent in place of checkCode
        Disposable disposable= DataManager.instance().sendSMSBindPad(session, userId, padCode, "4", random, sign, inputStyle, showType).subscribeWith(new BaseJSONObserver("") {
            @Override
            public void onSuccess(JSONObject resultData) {
                if (mView != null) {
                    // clickView is final so the same view that triggered the send is handed back
                    // in each of the three outcomes.
                    mView.onSendCodeSuccess(resultData, clickView);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.onSendCodeError(error.getErrorMsg(), clickView);
                }
            }

            @Override
            public void onErrorCode(JSONObject resultData) {
                if (mView != null) {
                    mView.onImageCodeError(resultData, clickView);
                }
            }
        });
        addSubscribe(disposable);
    }

    @Override
    public void showPadDetail(final View clickView, final String padCode) {
        if (mContext == null) {
            return;
        }
        String sesson = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // This is the same allocateExperiencelDevice call used by the normal-pad search, but with
        // "4" as the last argument. clickView is returned in every callback, while padCode reaches
        // the view only on failure.
        Disposable disposable= DataManager.instance().allocateExperiencelDevice(sesson, userId, padCode, "4").subscribeWith(new BaseJSONObserver("allocateExperiencelDevice") {
            @Override
            public void onSuccess(JSONObject resultData) {
                if (mView != null) {
                    mView.onApplySuccess(resultData, clickView);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                if (mView != null) {
                    mView.onApplyError(error.getErrorMsg(), clickView, padCode);
                }
            }

            @Override
            public void onErrorCode(JSONObject resultData) {
                if (mView != null) {
                    mView.onApplyFailure(resultData, clickView);
                }
            }
        });
        addSubscribe(disposable);
    }

    @Override
    public void refresh() {
        if (mView != null) {
            // No request is made: the view is asked for an image code with an empty string,
            // synchronously on the calling thread.
            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
            mView.onImageCodeRequired("");
        }
    }
}
