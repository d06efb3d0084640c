package com.bravavia.user.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.activity.ModifyActivity;

/**
 * Presenter behind the nickname and avatar edit screen.
 */
public abstract class ModifyPresenter extends AbsPresenter<ModifyActivity> {

    public abstract void updateNickname(String nickname);

    /**
     * Sends the nickname and icon together in one update.
     */
    public abstract void updateUserInfo(String nickname, String userIcon);
}
