package com.bravavia.user.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.activity.MyLevelActivity;

/**
 * Level screen presenter; the growth-record request drives a pull-to-refresh view.
 */
public abstract class MyLevelPresenter extends AbsPresenter<MyLevelActivity> {

    public abstract void loadLevelInfo();

    public abstract void getUserLevelGrowthRecord(XRefreshView refreshView);
}
