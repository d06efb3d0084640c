package com.bravavia.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.task.activity.RedBeanRecordActivity;

/**
 * Presenter for the red bean record screen, bound directly to RedBeanRecordActivity.
 */
public abstract class RedBeanRecordPresenter extends AbsPresenter<RedBeanRecordActivity> {

    /**
     * Claims the red beans waiting to be received; the view gets showReceiveSuccessTip or
     * showReceiveFailTip.
     */
    public abstract void receiveRbc();

    /**
     * Fetches page pageNum (pageSize rows) of the red bean record for showRecords, then ends the
     * widget's refresh state.
     */
    public abstract void getRbcRecord(XRefreshView refreshView, int pageNum, final int pageSize);

    public abstract void rbcWaitReceiveList(String remindType);

    /**
     * Exchanges red beans for days of time on the pad padCode; the view gets onExchangeSuccess
     * with the days.
     */
    public abstract void exchangeDevice(String padCode, int days);

    /**
     * Fetches the red bean exchange packages for sign and padCode; the view gets
     * onExchangeListLoaded.
     */
    public abstract void getPadRbcStandard(String sign, String padCode);

    public abstract void getUserInfo();

    /**
     * Sends the same request as getPadRbcStandard (the caller passes sign "IOS"), but the view gets
     * onIosListLoaded.
     */
    public abstract void getPadRbcStandardIos(String sign, String padCode);

    public abstract void getDeviceList();

    public abstract void getRbcExchangeRate(String padType, String padGrade);
}
