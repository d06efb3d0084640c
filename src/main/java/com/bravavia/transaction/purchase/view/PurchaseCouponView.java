package com.bravavia.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Callbacks of the red-bean exchange screen (PadExchangeFragment): the day packages with their
 * red-bean price, the user's red beans, the exchange itself and the rate of a pad grade.
 */
public interface PurchaseCouponView extends IBaseView {

    /** The exchange packages (days and red beans) of the pad's grade. */
    void onRedBeanListLoaded(JSONObject resultData);

    /** The packages could not be loaded; the grid shows the message. */
    void refreshGridView(String errorMsg);

    /** The packages answered with an error code. */
    void onDataLoaded(JSONObject resultData);

    void onExchangeSuccess(JSONObject resultData);

    void onExchangeError(String errorMsg, int errorCode);

    void onExchangeResponseError(JSONObject responseDataObject);

    void onUserInfoLoaded(UserInfo userInfo);

    /** The backend did not answer: look for a host that does and load again. */
    void pollServerUrl(String pollUrl);

    /** The session ended (or the user logged out): sign in again. */
    void onSessionExpired(String errorMsg);

    /** Red beans per day (standard) for a pad type and grade. */
    void onRbcStandardLoaded(String padType, String number, int standard);
}
