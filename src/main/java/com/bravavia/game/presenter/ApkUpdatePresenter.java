package com.bravavia.game.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.game.view.ApkUpdateView;

/**
 * Presenter of the app-update tab of the download manager: which installed apps have a newer
 * version on the server, and the details (name, size, address) of those versions.
 */
public abstract class ApkUpdatePresenter extends AbsPresenter<ApkUpdateView> {

    /**
     * Asks which installed apps can be updated.
     *
     * @param lastRequestTime the server time of the previous answer (0 the first time)
     */
    public abstract void getUpdatableApks(XRefreshView xRefreshView, long lastRequestTime);

    /** Loads the update details of the given ids (comma separated). */
    public abstract void getApkDetails(String ids);
}
