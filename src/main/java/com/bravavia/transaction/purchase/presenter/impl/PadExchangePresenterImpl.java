/*
 * Drives the pad exchange screen. It loads the exchange standard for a pad, performs the exchange,
 * loads the user's info into a load manager, and fetches the exchange rate between two orders. The
 * first three methods read session values from CCSPUtil after a null-context check, while
 * confirmExchange reads nothing and sends only the two order codes. Raw JSON replies go through
 * BaseJSONObserver, while user info and the rate are decoded into UserInfo and RbcRateBean by
 * typed observers. All subscriptions are registered with addSubscribe.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.RbcRateBean;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.SinglePageObserver;
import com.bravavia.bizlibrary.uibase.b.AbstractDataLoadManager;
import com.bravavia.transaction.purchase.presenter.PadExchangePresenter;
import com.bravavia.transaction.purchase.view.impl.PadExchangeFragment;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PadExchangePresenterImpl extends PadExchangePresenter{

    /**
     * Calls getPadRbcStandard for the order and pad. Success goes to onRedBeanListLoaded, a
     * failure message to refreshGridView, and an error-code reply to onDataLoaded.
     */
    @Override
    public void exchangePad(String orderId, String padCode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getPadRbcStandard(sessionId, userId, orderId, padCode)
                .subscribeWith(new BaseJSONObserver("getPadRbcStandard") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onRedBeanListLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.refreshGridView(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onDataLoaded(jsonObject);
                        }
                    }
                }));

    }

    /**
     * Sends exchangeDevice with the quantity as text, so 3 becomes "3".
     */
    @Override
    public void loadExchangeRecords(String orderId, int exchangeQuantity) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().exchangeDevice(sessionId, userId, orderId, String.valueOf(exchangeQuantity))
                .subscribeWith(new BaseJSONObserver("exchangeDevice") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onExchangeSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            // The quantity is handed back with the failure message, so the view
                            // can tell which requested amount failed.
                            mView.onExchangeError(errorBean.getErrorMsg(), exchangeQuantity);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onExchangeResponseError(jsonObject);
                        }
                    }
                }));
    }

    /**
     * Also returns early when multipleStatusView is null, because it is handed to
     * SinglePageObserver to show the page's load state.
     */
    @Override
    public void bindLoadManager(AbstractDataLoadManager multipleStatusView) {
        if (mContext == null || multipleStatusView == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // getUserInfo takes its arguments in the order userId, accessToken, sessionId, unlike the
        // other requests in this class.
        addSubscribe(DataManager.instance().getUserInfo(userId, accessToken, sessionId)
                .subscribeWith(new SinglePageObserver("findUserInfo", multipleStatusView, UserInfo.class) {
                    @Override
                    protected void onSuccess(Object object) {
                        // The cast matches the UserInfo.class target given to SinglePageObserver.
                        UserInfo userInfo = (UserInfo) object;
                        handleUserInfo(userInfo);
                    }

                    protected void handleUserInfo(UserInfo data) {
                        if (mView != null) {
                            mView.onUserInfoLoaded(data);
                        }
                    }

                    // An error-code reply and a logged-out reply both go to onSessionExpired with
                    // the message.
                    @Override
                    protected void onErrorCode(String msg) {
                        if (mView != null) {
                            mView.onSessionExpired(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if (mView != null) {
                            mView.onSessionExpired(msg);
                        }
                    }
                }));
    }

    /**
     * The two codes are captured by the observer and echoed back with the rate. This way the view
     * learns which pair the rate belongs to, even when several requests overlap.
     */
    @Override
    public void confirmExchange(String targetOrderCode, String highOrderCode) {
        addSubscribe(DataManager.instance().getRbcExchangeRate(targetOrderCode, highOrderCode)
                .subscribeWith(new ObjectObserver("exchangePadTimeRate", RbcRateBean.class) {
                    @Override
                    protected void onSuccess(Object object) {
                        RbcRateBean rbcRateBean = (RbcRateBean) object;
                        handleRate(rbcRateBean);
                    }

                    protected void handleRate(RbcRateBean data) {
                        // A null bean is ignored as well as a missing view, so onRbcStandardLoaded
                        // only receives a rate taken from a decoded bean.
                        if (mView != null && data != null) {
                            mView.onRbcStandardLoaded(targetOrderCode, highOrderCode, data.getRbcRate());
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        // The message is shown with ToastHelper directly, so it appears even when
                        // no view is attached.
                        ToastHelper.show(msg);
                    }
                }));
    }
}
