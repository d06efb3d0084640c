package com.bravavia.user.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Description：<设置密码的界面抽象出来的> <br>
 */
public interface PasswordView extends IBaseView {

}
