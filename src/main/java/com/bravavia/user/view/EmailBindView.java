package com.bravavia.user.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Description：<邮箱绑定的界面抽象出来的> <br>
 */
public interface EmailBindView extends IBaseView {

}
