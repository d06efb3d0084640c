package com.bravavia.device.contract;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.device.activity.UploadingListActivity;

/**
 * The implementation treats the first argument of each method as an id and sends it as given.
 */
public abstract class UploadingListPresenter extends AbsPresenter<UploadingListActivity> {
    public abstract void getUploadFileList(String deviceCode, String data);
    public abstract void updateReadState2(String deviceCode, String data);
    public abstract void deleteUploadRecord2(String id, String padCode);
}
