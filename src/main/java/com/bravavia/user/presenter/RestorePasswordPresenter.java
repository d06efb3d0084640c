package com.bravavia.user.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.activity.RestorePasswordActivity;

/**
 * Password reset flow: the verify-code style step, send a code, then submit the new password
 * with it.
 */
public abstract class RestorePasswordPresenter extends AbsPresenter<RestorePasswordActivity> {
    /**
     * Makes no request; reports a verify-code style failure with an empty message to the view.
     */
    public abstract void verifyCodeStyle();

    /**
     * Note the token-before-sig order, which differs from the other send-code methods.
     */
    public abstract void sendRestoreCode(String phone, String imageCode, String token, String sig, String riskControlLevel, int verifyCodeStyle);

    public abstract void restorePassword(String phone, String verductyCode, String loginPassword,String confirmPassword);
}
