package com.bravavia.user.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.UnBingEmailFragment;

/**
 * Presenter for unbinding an email, bound to UnBingEmailFragment.
 */
public abstract class UnBindEmailPresenter extends AbsPresenter<UnBingEmailFragment> {

    public abstract void loadBindEmailState();

    public abstract void checkEmail(String newEmail);

    /**
     * The parameter order is sessionId, formatted account, signature, token, risk level, then
     * type.
     */
    public abstract void sendUnbindCode(String sessionId, String formatString, String oldSig, String oldToken, String riskControlLevel, int type);

    public abstract void unbindEmail(String phoneCode);
}
