package com.bravavia.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.task.activity.RedBeanRecordActivity;

/**
 * Presenter for the red bean record screen, bound directly to RedBeanRecordActivity.
 */
public abstract class RedBeanRecordPresenter extends AbsPresenter<RedBeanRecordActivity> {

    public abstract void loadRecords();

    /**
     * Reloads records for the given page and page size, then ends the widget's refresh state.
     */
    public abstract void refreshRecords(XRefreshView mXrvVideoRecord, int pageNum, final int pageSize);

    public abstract void loadRecordsByType(String resourceName);

    /**
     * index selects the page of records for the given resource type.
     */
    public abstract void loadRecordsPage(String resourceName, int index);

    public abstract void queryRecord(String billno, String resourceName);

    public abstract void loadRecordSummary();

    public abstract void exchangeRecord(String deviceId, String resourceName);

    public abstract void loadRecordDetail();

    public abstract void confirmRecord(String billNo, String resourceName);
}
