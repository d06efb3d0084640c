package com.bravavia.device.contract;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.device.view.impl.PadFragment;

/**
 * Empty contract that binds PadFragment to AbsPresenter.
 */
public abstract class PadFragmentPresenter extends AbsPresenter<PadFragment> {

}
