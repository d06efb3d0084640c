/*
 * Contract for a presenter that checks, for a given apk type, whether a newer app build exists.
 */
package com.bravavia.common.presenter;

import android.app.Activity;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.common.mvp.CommonView;

public abstract class AppUpdatePresenter extends AbsPresenter<CommonView> {
    public abstract void checkAppUpdate(Activity context, String apkType);
}
