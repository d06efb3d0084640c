/*
 * Contract for a settings screen presenter that runs an offline reminder check.
 */
package com.bravavia.common.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.common.activity.SettingsActivity;

public abstract class SettingsPresenter extends AbsPresenter<SettingsActivity> {
    public abstract void checkOfflineRemind2();
}
