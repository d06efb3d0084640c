package com.bravavia.user.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Description：<真实姓名的设置> <br>
 */
public interface RealNameView extends IBaseView {

}
