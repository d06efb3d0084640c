/*
 * Pairs a code-checking view with its presenter: in VerifyCodePresenterImpl, checkValidCode3 sends
 * an email, image code and risk-control data, and the view hears onValidCodeChecked,
 * onValidCodeFail or onValidCodeError, while verifyCodeStyle feeds onVerifyCodeStyle.
 */
package com.bravavia.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface VerifyCodeContract {
    interface VerifyCodeView extends IBaseView {

        void onValidCodeFail(String msg);

        void onValidCodeChecked();

        void onValidCodeError(JSONObject response);

        void onVerifyCodeStyle(String errorMsg, boolean isSuccess);
    }

    abstract class VerifyCodePresenter extends AbsPresenter<VerifyCodeView> {

        public abstract void checkValidCode3(String email, String imageCode, String sig, String token, String riskControlLevel, int type);
        public abstract void verifyCodeStyle(boolean isSuccess);
    }
}
