/*
 * Callbacks that report a success, an error message or a raw JSON response back to the view.
 */
package com.bravavia.user.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Description：<手机绑定的界面抽象出来的> <br>
 */
public interface PhoneBindView extends IBaseView {
    void showChangePasswordSuccess();

    void showErrorMessage(String msg);

    void handleResponse(JSONObject jsonObject);
}
