package com.bravavia.user.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.UnBingEmailFragment;

/**
 * Presenter for unbinding an email, bound to UnBingEmailFragment.
 */
public abstract class UnBindEmailPresenter extends AbsPresenter<UnBingEmailFragment> {

    /**
     * Makes no request; reports a verify-code style failure with an empty message to the view.
     */
    public abstract void verifyCodeStyle();

    /**
     * Asks the server to send the unbind code for the bound email.
     */
    public abstract void getUnBindValidCode(String email);

    /**
     * The parameter order is email, image code, signature, token, risk level, then type.
     */
    public abstract void sendUnbindCode(String email, String imageCode, String oldSig, String oldToken, String riskControlLevel, int type);

    public abstract void unbindEmail(String phoneCode);
}
