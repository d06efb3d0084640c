/*
 * Declares the presenter contract for the trial-play application fragment: loading and refreshing
 * data through the load manager given by setLoadManager, applying for trial play with code, phone,
 * verification details and a category, and opening a pad's detail.
 */
package com.bravavia.transaction.add.presenter;

import android.view.View;

import com.bravavia.bizlibrary.uibase.b.AbstractDataLoadManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.add.view.impl.ApplyTryPlayPadFragment;

public abstract class ApplyTryPlayPadPresenter extends AbsPresenter<ApplyTryPlayPadFragment> {

    public abstract void loadData();

    public abstract void refresh();

    public abstract void setLoadManager(AbstractDataLoadManager loadManager);

    public abstract void applyTryPlay(View view, String activationCode, String phone, String verifyCodeStyle, String verifyCode, String pad_code, int category);

    public abstract void showPadDetail(View view, String pad_code);
}
