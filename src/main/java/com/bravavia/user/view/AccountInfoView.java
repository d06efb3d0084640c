package com.bravavia.user.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.user.presenter.LoginPresenter;

/**
 * 描述：账户信息页面IView
 */
public interface AccountInfoView extends IBaseView {
}
