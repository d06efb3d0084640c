/*
 * Declares the two remote-config loads that the main activity's presenter must provide.
 */
package com.bravavia.app.presenter;

import com.bravavia.app.activity.MainActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;

public abstract class MainBizPresenter extends AbsPresenter<MainActivity> {

	public abstract void loadNetCheckConfig();

	public abstract void loadNotchScreenConfig();

}
