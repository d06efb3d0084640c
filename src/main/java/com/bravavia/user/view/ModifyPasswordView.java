package com.bravavia.user.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Description：<修改密码的界面抽象出来的> <br>
 */
public interface ModifyPasswordView extends IBaseView {

}
