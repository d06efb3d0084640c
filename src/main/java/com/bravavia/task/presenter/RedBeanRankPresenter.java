package com.bravavia.task.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.b.PagerLoadManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.task.view.impl.RedBeanRankFragment;

/**
 * Rank list presenter; position is the pager page (0 this week, 1 last week) the reply belongs to,
 * and PagerLoadManager tracks which pages have loaded.
 */
public abstract class RedBeanRankPresenter extends AbsPresenter<RedBeanRankFragment> {
    /**
     * Loads this week's ranking; the XRefreshView is passed so the implementation can stop its
     * animation. The view gets getRankSuccess/Fail/ErrorCode with the position.
     */
    public abstract void loadRedBeanRank(XRefreshView xRefreshView, PagerLoadManager manager, int position);

    /**
     * Loads last week's ranking the same way; the view gets getLastWeekRankSuccess/Fail/ErrorCode
     * with the position.
     */
    public abstract void getLastWeekRankList(XRefreshView xRefreshView, PagerLoadManager manager, int position);
}
