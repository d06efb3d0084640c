/*
 * Defines the pad-exchange presenter for PadExchangeFragment: load records by pad id and an int
 * type, exchange and confirm by pad and goods id, and bind a data load manager supplied by the
 * caller.
 */
package com.bravavia.transaction.purchase.presenter;

import com.bravavia.bizlibrary.uibase.b.AbstractDataLoadManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.impl.PadExchangeFragment;

public abstract class PadExchangePresenter extends AbsPresenter<PadExchangeFragment>{
    public abstract void loadExchangeRecords(String padId,int type);
    public abstract void exchangePad(String padId,String goodsId);
    public abstract void confirmExchange(String padId,String goodsId);

    public abstract void bindLoadManager(AbstractDataLoadManager dataLoadManager);
}
