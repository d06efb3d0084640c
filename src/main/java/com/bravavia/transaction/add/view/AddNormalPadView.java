package com.bravavia.transaction.add.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Declares no callbacks of its own. IBaseView is used without a presenter type.
 */
public interface AddNormalPadView extends IBaseView{
}
