/*
 * Declares the presenter contract for the add-pad fragment: loading its data through the load
 * manager handed over by setLoadManager, adding a pad with activation and verification details,
 * and searching for a pad by a code.
 */
package com.bravavia.transaction.add.presenter;

import android.view.View;

import com.bravavia.bizlibrary.uibase.b.AbstractDataLoadManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.add.view.impl.AddNormalPadFragment;

public abstract class AddNormalPadPresenter extends AbsPresenter<AddNormalPadFragment> {

    public abstract void loadData();

    public abstract void setLoadManager(AbstractDataLoadManager loadManager);

    public abstract void addPad(View view, String activationCode, String pad_code, String from, String verifyCodeStyle, String verifyCode, int age);

    public abstract void searchPad(String validCode);
}
