package com.bravavia.device.contract;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.device.view.impl.UploadApkManageFragment;

public abstract class UploadApkManagePresenter extends AbsPresenter<UploadApkManageFragment> {

    /**
     * The implementation passes url (the request URL) and padCode on to scriptStateList with a
     * fixed page value of "30".
     */
    public abstract void getUpHistoryData(String url, String padCode);

}
