package com.bravavia.user.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Description：<修改昵称的界面> <br>
 */
public interface NicknameView extends IBaseView {

}
