/*
 * Defines the transaction-record presenter for TransactionRecordActivity, with one action: refresh
 * records, handed the XRefreshView being refreshed.
 */
package com.bravavia.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.activity.TransactionRecordActivity;

public abstract class TransactionRecordPresenter extends AbsPresenter<TransactionRecordActivity>{
    public abstract void refreshRecords(XRefreshView xRefreshView);
}
