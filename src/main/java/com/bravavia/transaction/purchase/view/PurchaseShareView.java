/*
 * View contract for sharing: share data arrives as a ShareInfo, order and pay data as raw JSON,
 * and failures as an ErrorBean or a toast string.
 */
package com.bravavia.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.app.ShareInfo;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.transaction.purchase.presenter.GoodsPresenter;

public interface PurchaseShareView extends IBaseView {

    void showShareInfo(ShareInfo shareInfo);

    void showError(ErrorBean errorBean);

    void showToast(String msg);

    void showOrderInfo(JSONObject jsonObject);

    void showPayInfo(JSONObject jsonObject);
}
