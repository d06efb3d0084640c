/*
 * Contract for a presenter that loads permission switches for the pad permission management
 * screen.
 */
package com.bravavia.common.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.common.activity.ManagePadPermissionActivity;

public abstract class ManagePadPermissionPresenter extends AbsPresenter<ManagePadPermissionActivity> {
    public abstract void fetchPermissionSwitch();
}
