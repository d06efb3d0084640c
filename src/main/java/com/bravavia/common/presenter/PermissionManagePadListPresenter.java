/*
 * Contract for a presenter that loads the device list shown on the pad permission management list
 * screen.
 */
package com.bravavia.common.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.common.activity.PermissionManagePadListActivity;

public abstract class PermissionManagePadListPresenter extends AbsPresenter<PermissionManagePadListActivity> {
    public abstract void fetchDeviceList();
}
