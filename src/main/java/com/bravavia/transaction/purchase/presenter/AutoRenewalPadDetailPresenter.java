/*
 * Defines the presenter contract for the auto-renewal pad detail activity: load, cancel renewal
 * and renew, each keyed only by a pad id string.
 */
package com.bravavia.transaction.purchase.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.activity.AutoRenewalPadDetailActivity;

public abstract class AutoRenewalPadDetailPresenter extends AbsPresenter<AutoRenewalPadDetailActivity> {
    public abstract void loadDetail(String padId);
    public abstract void cancelRenewal(String padId);
    public abstract void renewPad(String padId);
}
