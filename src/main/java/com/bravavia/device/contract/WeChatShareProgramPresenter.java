package com.bravavia.device.contract;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.device.activity.WeChatShareProgramActivity;

public abstract class WeChatShareProgramPresenter extends AbsPresenter<WeChatShareProgramActivity> {
    public abstract void getShareToken2(String userPadId);

    /**
     * The implementation forwards this user pad id to cancelShareToken.
     */
    public abstract void cancelShareToken2(String userPadId);

}
