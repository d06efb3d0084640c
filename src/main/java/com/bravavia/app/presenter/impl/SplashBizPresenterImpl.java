/*
 * Concrete splash presenter that adds nothing to its base.
 */
package com.bravavia.app.presenter.impl;

import com.bravavia.app.presenter.SplashBizPresenter;

public class SplashBizPresenterImpl extends SplashBizPresenter {
}
