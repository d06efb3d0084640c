/*
 * Declares the presenter contract for an activation check screen bound to ActivationCheckView:
 * checking an activation code with pad, source, verification-code and age details, choosing a
 * verification-code style, and running a check.
 */
package com.bravavia.transaction.add.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.add.view.ActivationCheckView;

public abstract class ActivationCheckPresenter extends AbsPresenter<ActivationCheckView> {

    public abstract void checkActivationCode(String activationCode, String pad_code, String from, String verifyCodeStyle, String verifyCode, int age);

    public abstract void checkVerifyCodeStyle(boolean isCaptchaAlways);

    public abstract void checkActivation();
}
