/*
 * View contract for the purchase process. Price, coupon, pay mode, order detail and goods list
 * arrive as raw JSON objects. Failures arrive as an ErrorBean, warnings and prompts as plain
 * strings, with a selected index and loading control.
 */
package com.bravavia.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.transaction.purchase.presenter.PurchaseListPresenter;

public interface PurchaseProcessView extends IBaseView {
    void showPrice(JSONObject jsonObject);

    void showCoupon(JSONObject jsonObject);

    void showPayMode(JSONObject jsonObject);

    void showOrderDetail(JSONObject jsonObject);

    void showSelectedIndex(int index);

    void showGoodsList(JSONObject jsonObject);

    void showProcessError(ErrorBean errorBean);

    void showWarning(String warning);

    void showPrompt(String prompt);

    void hideLoading();
}
