/*
 * View contract for upgrade data: info and detail arrive as raw JSON objects, and a failure
 * arrives as an ErrorBean.
 */
package com.bravavia.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.transaction.purchase.presenter.PurchaseRefreshPresenter;

public interface PurchaseResultView extends IBaseView {
    void showUpgradeInfo(JSONObject jsonObject);

    void showUpgradeError(ErrorBean errorBean);

    void showUpgradeDetail(JSONObject jsonObject);
}
