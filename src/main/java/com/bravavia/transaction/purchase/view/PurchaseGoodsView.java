package com.bravavia.transaction.purchase.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * View of the old-flow order page (PayOrderViewFragment): the order detail as loaded, a load
 * failure, and an error answer of the server.
 */
public interface PurchaseGoodsView extends IBaseView {
    void onOrderLoaded(JSONObject result);

    void onOrderLoadFailed(String message);

    void onOrderError(JSONObject result);
}
