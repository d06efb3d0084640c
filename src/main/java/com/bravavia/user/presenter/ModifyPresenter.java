package com.bravavia.user.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.activity.ModifyActivity;

/**
 * Presenter behind the nickname and pad-name edit screen.
 */
public abstract class ModifyPresenter extends AbsPresenter<ModifyActivity> {

    public abstract void updateNickname(String nickname);

    /**
     * Sends the new name of the pad with that pad's code in one update.
     */
    public abstract void updatePadName(String padName, String padCode);
}
