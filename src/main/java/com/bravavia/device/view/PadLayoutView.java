package com.bravavia.device.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * View of the play screen (SwPlayFragment), whose layout ViewPresenter drives; its presenters reach the view class directly, so this adds nothing to
 * IBaseView.
 */
public interface PadLayoutView extends IBaseView {
}
