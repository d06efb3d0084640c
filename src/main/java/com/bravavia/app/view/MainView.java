package com.bravavia.app.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * View of the main screen (MainActivity); MainBizPresenter talks to the activity directly, so
 * this adds nothing to IBaseView.
 */
public interface MainView extends IBaseView {
}
