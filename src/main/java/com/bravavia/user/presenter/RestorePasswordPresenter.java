package com.bravavia.user.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.activity.RestorePasswordActivity;

/**
 * Password reset flow: load the config, send a code, then submit the new password with it.
 */
public abstract class RestorePasswordPresenter extends AbsPresenter<RestorePasswordActivity> {
    public abstract void loadRestoreConfig();

    /**
     * Note the token-before-sig order, which differs from the other send-code methods.
     */
    public abstract void sendRestoreCode(String phone, String loginPassword, String token, String sig, String riskControlLevel, int smsType);

    public abstract void restorePassword(String phone, String verductyCode, String loginPassword,String token);
}
