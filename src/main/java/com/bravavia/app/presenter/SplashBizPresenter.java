/*
 * Empty presenter base typed to the splash activity.
 */
package com.bravavia.app.presenter;

import com.bravavia.app.activity.SplashActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;

public abstract class SplashBizPresenter extends AbsPresenter<SplashActivity> {
}
