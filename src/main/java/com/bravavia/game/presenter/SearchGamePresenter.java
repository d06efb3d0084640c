package com.bravavia.game.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.game.view.SearchGameView;

/**
 * Presenter of the game search page.
 */
public abstract class SearchGamePresenter extends AbsPresenter<SearchGameView> {

    /** Searches the game center for the keyword; the refresh view is stopped when it answers. */
    public abstract void searchGame(XRefreshView xRefreshView, String keyword);
}
