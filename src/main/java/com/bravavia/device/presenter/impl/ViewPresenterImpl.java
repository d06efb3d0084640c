package com.bravavia.device.presenter.impl;

import com.bravavia.device.contract.ViewPresenter;

public class ViewPresenterImpl extends ViewPresenter {
}
