package com.bravavia.device.contract;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.device.view.PadLayoutView;

/**
 * Empty contract that binds PadLayoutView to AbsPresenter.
 */
public abstract class ViewPresenter extends AbsPresenter<PadLayoutView> {

}
