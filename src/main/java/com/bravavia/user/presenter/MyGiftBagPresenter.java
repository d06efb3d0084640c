package com.bravavia.user.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.MyGiftBagFragment;

/**
 * Gift-bag presenter; list loading is paged.
 */
public abstract class MyGiftBagPresenter extends AbsPresenter<MyGiftBagFragment> {
    public abstract void loadGiftBag();

    /**
     * The refresh view is passed in so the presenter can end its refresh state.
     */
    public abstract void loadGiftList(XRefreshView view, int page, int pageSize);
}
