/*
 * Callbacks come in groups per request. Success carries the JSON body. A failure or retry carries
 * a message string. A session timeout or error answer carries either the JSON body or a message.
 */
package com.bravavia.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * View of the SVIP refund screen: refund submit/query results and the auto-renew switch.
 */
public interface PurchaseTipView extends IBaseView {
    void onRefundSuccess(JSONObject jsonObject);

    void onRefundFailed(String msg);

    void onRefundResponseError(JSONObject jsonObject);

    void onSuperVipRefundLoaded(JSONObject jsonObject);

    /**
     * A retry callback receives only a message string, not the response body.
     */
    void retryRefundDetail(String message);

    void onRefundInfoSessionTimeout(JSONObject jsonObject);

    void onRefundDetailLoaded(JSONObject jsonObject);

    void retrySvipInfo(String msg);

    void onSvipInfoSessionTimeout(JSONObject jsonObject);

    void onAutoRenewSwitched(JSONObject jsonObject);

    void onAutoRenewSwitchTimeout(String msg);

    void onAutoRenewError(JSONObject jsonObject);
}
