package com.bravavia.device.presenter.impl;

import com.bravavia.device.contract.PadSingleFragmentPresenter;

public class PadSingleFragmentPresenterImpl extends PadSingleFragmentPresenter {

}
