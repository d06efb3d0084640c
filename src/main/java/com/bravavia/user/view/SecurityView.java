package com.bravavia.user.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * 描述：安全中心页面IView
 */
public interface SecurityView extends IBaseView {
}
