/*
 * Declares the presenter for ChangePasswordActivity, whose one request moves the account from the
 * old password to a confirmed new one.
 */
package com.bravavia.user.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.activity.ChangePasswordActivity;

public abstract class ChangePasswordPresenter extends AbsPresenter<ChangePasswordActivity> {

    public abstract void changePassword2(String oldPassword, String newPassword, String confirmedPassword);
}
