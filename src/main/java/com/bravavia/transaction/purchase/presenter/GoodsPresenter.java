/*
 * Defines the goods presenter for PurchaseShareView: load goods with a page size given as a
 * string, and select one by its id string.
 */
package com.bravavia.transaction.purchase.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.PurchaseShareView;

public abstract class GoodsPresenter extends AbsPresenter<PurchaseShareView> {
    public abstract void loadGoods(String perPage);
    public abstract void selectGoods(String selectedGoodId);
}
