/*
 * Pairs the bind-email screen's callbacks with the presenter that drives them: the presenter
 * checks a code sent for an email, binds the email with a code, and reports the verify-code style
 * back to the view.
 */
package com.bravavia.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface BindEmailContract {
    interface BindEmailView extends IBaseView {
        void onBindEmailSuccess(String tips);

        void onBindEmailFail(String tips);

        void onBindEmailErrorCode(String tips, int resultCode);

        void onValidCodeFail(String msg);

        void onValidCodeChecked();

        void onValidCodeError(JSONObject response);

        void onVerifyCodeStyle(String errorMsg, boolean isSuccess);
    }

    abstract class BindEmailPresenter extends AbsPresenter<BindEmailView> {
        /**
         * In BindEmailPresenterImpl, the check answers through onValidCodeChecked, onValidCodeFail
         * or onValidCodeError, and bindEmail2 answers through the three onBindEmail callbacks.
         */
        public abstract void checkValidCode2(String email, String imageCode, String sig, String token, String riskControlLevel, int type);

        public abstract void bindEmail2(String email, String validCode);

        public abstract void verifyCodeStyle(boolean isSuccess);
    }
}
