package com.bravavia.user.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.MyGiftBagFragment;

/**
 * Gift-bag presenter; each tab's list is loaded by its gift use type.
 */
public abstract class MyGiftBagPresenter extends AbsPresenter<MyGiftBagFragment> {
    /**
     * Saves the gift reminder (setGiftTag); the view hears onResultSuccess, or handleUpdateCheck on
     * an error code.
     */
    public abstract void setGiftTag();

    /**
     * The refresh view is passed in so the presenter can end its refresh state.
     */
    public abstract void loadGiftList(XRefreshView view, int useType, int tabIndex);
}
