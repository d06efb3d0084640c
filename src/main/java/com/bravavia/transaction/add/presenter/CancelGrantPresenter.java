/*
 * Declares the presenter contract for cancelling a grant by its id, reporting to a
 * CancelGrantView.
 */
package com.bravavia.transaction.add.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.add.view.CancelGrantView;

public abstract class CancelGrantPresenter extends AbsPresenter<CancelGrantView> {
    public abstract void cancelGrant2(String grant_id);
}
