package com.bravavia.device.biz.pad.action.base;

import android.content.Context;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public abstract class BaseAction<M extends BaseActionHolder> {
    protected M holder;
    protected PadManagePanelPresenter host;
    protected Context context;


    /**
     * Context is taken once from the host fragment and stays null if the fragment was absent then.
     */
    public BaseAction(PadManagePanelPresenter Host) {
        host = Host;
        if (host.getHostFragment() != null) {
            context = host.getHostFragment().getContext();
        }
    }

    Context getContext2(){
        return context;
    }

    /**
     * Async callbacks check this before touching the UI.
     */
    public boolean isHostAlive(){
        return host != null && LifeCycleChecker.isFragmentSurvival(host.getHostFragment());
    }

    protected void setHolder(M holder) {
        this.holder = holder;
    }

    /**
     * The request holder of actions that send their request after a dialog; it is created with the
     * action and kept as both holder and lazyHolder.
     */
    protected M lazyHolder;

    protected void createLazyHolder(M holder) {
        setHolder(holder);
        this.lazyHolder = holder;
    }

    public abstract void handle(PadBean padBean);

}
