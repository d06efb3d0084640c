/*
 * Declares the presenter contract for the activation-code screen bound to ActivationCodeView.
 * Besides the first code check it has a continue call that takes an extra checkRet argument, plus
 * loading the device list and asking whether activation needs a verification code.
 */
package com.bravavia.transaction.add.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.add.view.ActivationCodeView;

public abstract class ActivationCodePresenter extends AbsPresenter<ActivationCodeView> {

    public abstract void checkActivationCode(String activationCode, String pad_code, String from, String verifyCodeStyle, String verifyCode, int age);

    public abstract void checkActivationCodeContinue(String activationCode, String pad_code, String from, String verifyCodeStyle,
                                                     String checkRet, String verifyCode, int age);

    public abstract void checkVerifyCodeStyle(boolean isCaptchaAlways);

    public abstract void loadDeviceList();

    public abstract void isActivationNeedValidCode();
}
