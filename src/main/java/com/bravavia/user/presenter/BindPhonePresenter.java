/*
 * Declares the bind-phone presenter, with BindPhoneActivity as its view: it sends a code to a new
 * phone, binds that phone with the code and a password, and reports the verify-code style.
 */
package com.bravavia.user.presenter;

import android.view.View;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.activity.BindPhoneActivity;

public abstract class BindPhonePresenter extends AbsPresenter<BindPhoneActivity> {

    public abstract void bindPhone2(String phone, String verductyCode,String password);

    public abstract void getBindPhoneValidCode2(View v, String newPhone, String verifyData, String sig, String token, String riskControlLevel, int type);

    public abstract void verifyCodeStyle(boolean isSuccess);
}
