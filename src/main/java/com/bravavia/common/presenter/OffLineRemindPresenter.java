/*
 * Contract for a presenter that reads and changes offline reminder settings, both account-wide and
 * per pad, for its controller screen.
 */
package com.bravavia.common.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.common.activity.OffLineRemindControllerActivity;

public abstract class OffLineRemindPresenter extends AbsPresenter<OffLineRemindControllerActivity> {
    public abstract void updateUserRemindStatus();

    public abstract void updatePadRemindStatus(int padId, int type);

    public abstract void fetchOfflineRemindStatus();
}
