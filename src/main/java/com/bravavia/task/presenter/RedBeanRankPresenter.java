package com.bravavia.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.b.PagerLoadManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.task.view.impl.RedBeanRankFragment;

/**
 * Rank list presenter; pageNum and PagerLoadManager track paging for both first and later loads.
 */
public abstract class RedBeanRankPresenter extends AbsPresenter<RedBeanRankFragment> {
    /**
     * Loads a page of rankings; the XRefreshView is passed so the implementation can stop its
     * animation.
     */
    public abstract void loadRedBeanRank(XRefreshView xRefreshView, PagerLoadManager manager, int pageNum);

    public abstract void loadMoreRedBeanRank(XRefreshView xRefreshView, PagerLoadManager manager, int pageNum);
}
