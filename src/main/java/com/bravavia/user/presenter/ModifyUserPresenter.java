package com.bravavia.user.presenter;

import android.support.v4.app.Fragment;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.view.impl.ModifyUserFragment;

/**
 * The Fragment is passed in because the avatar upload needs a host.
 */
public abstract class ModifyUserPresenter extends AbsPresenter<ModifyUserFragment> {
    public abstract void loadModifyData();

    /**
     * The caller supplies the id and session to attach to the upload.
     */
    public abstract void uploadAvatar(Fragment fragment, String userId, String sessionId);
}
