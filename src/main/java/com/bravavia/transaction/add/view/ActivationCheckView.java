/*
 * View callbacks for an activation check: loading, creating, paying and cancelling an order; each
 * success carries the response JSON and each failure a message, and cancelling has only a success
 * callback.
 */
package com.bravavia.transaction.add.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.transaction.add.presenter.ActivationCheckPresenter;

public interface ActivationCheckView extends IBaseView {
    void onOrderLoaded( JSONObject jsonObject);

    void onOrderError(String message);

    void onOrderCreated( JSONObject jsonObject);

    void onOrderCreateError(String message);

    void onOrderPaid( JSONObject jsonObject);

    void onOrderPayError(String message);

    void onOrderCancelled( JSONObject jsonObject);
}
