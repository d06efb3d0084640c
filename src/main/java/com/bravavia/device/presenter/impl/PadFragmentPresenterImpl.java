package com.bravavia.device.presenter.impl;

import com.bravavia.device.contract.PadFragmentPresenter;

public class PadFragmentPresenterImpl extends PadFragmentPresenter {

}
