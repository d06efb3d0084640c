package com.bravavia.user.presenter;

import android.support.v4.app.Fragment;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.ModifyUserFragment;

/**
 * The Fragment is passed in because the login request built after authCode carries it.
 */
public abstract class ModifyUserPresenter extends AbsPresenter<ModifyUserFragment> {
    /**
     * Fetches the control-discover settings for the view's onControlItemUpdated, or onDataUpdated
     * on failure.
     */
    public abstract void loadControlDiscover();

    /**
     * The caller supplies the account's user name and password: the auth code is fetched for the
     * name, then the login is checked with the signed password.
     */
    public abstract void authCode(Fragment fragment, String userName, String passWord);
}
