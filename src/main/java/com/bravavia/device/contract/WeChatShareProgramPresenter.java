package com.bravavia.device.contract;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.device.activity.WeChatShareProgramActivity;

public abstract class WeChatShareProgramPresenter extends AbsPresenter<WeChatShareProgramActivity> {
    public abstract void getShareToken2(String params);

    /**
     * The implementation forwards this value as the token to cancel.
     */
    public abstract void cancelShareToken2(String groupId);

}
