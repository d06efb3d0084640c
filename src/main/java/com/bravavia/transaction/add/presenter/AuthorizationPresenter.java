/*
 * Declares the presenter contract for the authorization fragment: fetching a pad's authorization
 * info, and confirming an authorization either by grant code or by account and password, each with
 * an age value.
 */
package com.bravavia.transaction.add.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.add.view.impl.AuthorizationFragment;

public abstract class AuthorizationPresenter extends AbsPresenter<AuthorizationFragment> {

    public abstract void getAuthorizationInfo2(String pad_code);

    public abstract void confirmCodeAuthorization2(String grant_code, String pad_code, int static_age);

    public abstract void confirmAccountAuthorization2(String account, String password, String pad_code, int static_age);

}
