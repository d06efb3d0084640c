package com.bravavia.device.contract;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.device.view.impl.PadSingleFragment;

/**
 * Empty contract that binds PadSingleFragment to AbsPresenter.
 */
public abstract class PadSingleFragmentPresenter extends AbsPresenter<PadSingleFragment> {

}
