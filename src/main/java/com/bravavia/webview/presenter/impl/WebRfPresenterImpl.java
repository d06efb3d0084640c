/*
 * Serves a web page hosted in WebRfFragment. The pad-list and order-detail requests read the
 * session id, user id and access token from CCSPUtil storage, and every request calls DataManager
 * and hands its subscription to addSubscribe. Pad-list results go back into the page as
 * javascript:success(...) or javascript:fail('...') URLs, while order-detail and version-check
 * results go to fragment callbacks. Error text placed inside a JS string passes through escapeJs
 * first, and each callback is skipped when mView is null.
 */
package com.bravavia.webview.presenter.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.bean.PadRenewalBean;
import com.bravavia.basic.bean.VersionBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.webview.presenter.WebRfPresenter;
import com.bravavia.webview.view.impl.WebRfFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

public class WebRfPresenterImpl extends WebRfPresenter {

    public WebRfPresenterImpl() {

    }

    // Keeps server text from breaking out of a single-quoted JS string literal
    private static String escapeJs(String text) {
        // String.valueOf turns a null message into the text "null". Backslashes are doubled first
        // so the backslashes added by the later replacements are not doubled again; for example,
        // it's becomes it\'s.
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void getPadList() {
        Rlog.d("web_jump", "getPadList");
        // Missing values fall back to an empty string, or 0 for the user id.
        final String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getDeviceList(sessionId, userId, "1", accessToken).subscribeWith(new ObjectObserver("getDeviceList", DeviceBean.class) {
            @Override
            protected void onSuccess(Object object) {
                DeviceBean bean = (DeviceBean) object;
                handleDeviceList(bean);
            }

            protected void handleDeviceList(DeviceBean deviceBean) {
                List<PadBean> oldList = deviceBean.getPadList();
                final List<PadRenewalBean> renewalBeanList = new ArrayList<>();
                PadRenewalBean renewalBean;
                // Pads whose grant status equals "2" are left out, and a null status is kept
                // because "2".equals(null) is false. For example, statuses "1", "2" and null give
                // two entries.
                for (PadBean padBean : oldList) {
                    if (!"2".equals(padBean.getPadGrantStatus())) {
                        renewalBean = new PadRenewalBean(padBean.getPadCode(), padBean.getPadName(), padBean.getPadGrade(), padBean.getExpireTime());
                        renewalBeanList.add(renewalBean);
                    }
                }
                // fastjson converts a List into a JSONArray, so the cast holds. An empty list
                // yields [] and the page still gets a success call.
                JSONArray json = (JSONArray) JSONObject.toJSON(renewalBeanList);
                Rlog.d("web_jump", "renewalBean json :" + json);
                if (mView != null) {
                    // The JSON text is inserted unquoted because a JSON array is itself a valid JS
                    // expression, unlike the quoted messages passed to fail.
                    mView.loadUrl("javascript:success(" + json.toJSONString() + ")");
                }
            }

            @Override
            protected void onErrorCode(String msg) {
                if (mView != null) {
                    // Server text lands inside single quotes, so it is escaped to keep the JS call
                    // well formed.
                    mView.loadUrl("javascript:fail('" + escapeJs(msg) + "')");
                }
            }

            @Override
            protected void onLoginOut(String msg) {
                if (mView != null) {
                    mView.loadUrl("javascript:fail('" + escapeJs(msg) + "')");
                }
            }
        }));
    }

    @Override
    public void getOrderDetail2(String orderId) {
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // Unlike getPadList, the result goes to the fragment's onOrderSuccess rather than into the
        // page.
        addSubscribe(DataManager.instance().getOrderDetail(sessionId, userId, orderId).subscribeWith(new ObjectObserver("getOrderDetail", OrderConfirm.class) {
            @Override
            protected void onSuccess(Object o) {
                OrderConfirm orderConfirm = (OrderConfirm) o;
                handleOrderDetail(orderConfirm);
            }

            protected void handleOrderDetail(OrderConfirm orderConfirm) {
                if (mView != null) {
                    mView.onOrderSuccess(orderConfirm);
                }
            }

            @Override
            protected void onErrorCode(String msg) {
                if (mView != null) {
                    // Error codes and login-out replies both reach the fragment as onOrderFail
                    // with the server message.
                    mView.onOrderFail(msg);
                }
            }

            @Override
            protected void onLoginOut(String msg) {
                if (mView != null) {
                    mView.onOrderFail(msg);
                }
            }
        }));
    }

    @Override
    public void checkVersion2(String cpuMessage, String installType) {
        Rlog.d("AppVersionManager", "checkForUpdate");
        // Uses no stored session values; cpuMessage and installType go straight to checkVersion.
        addSubscribe(DataManager.instance().checkVersion(cpuMessage, installType).subscribeWith(new ObjectObserver("checkVersion", VersionBean.class) {
            @Override
            public void onSuccess(Object object) {
                VersionBean bean = (VersionBean) object;
                handleCheckVersion(bean);
            }

            public void handleCheckVersion(VersionBean versionBean) {
                if (mView != null) {
                    mView.onCheckVersionSuccess(versionBean);
                }
            }

            @Override
            public void onErrorCode(String msg) {
                // Error codes and login-out replies only ask the fragment to refreshUuid, and the
                // message is dropped.
                if (mView != null) {
                    mView.refreshUuid();
                }
            }

            @Override
            protected void onLoginOut(String msg) {
                if (mView != null) {
                    mView.refreshUuid();
                }
            }
        }));
    }


}
