package com.bravavia.device.contract;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.device.activity.UploadingListActivity;

/**
 * The first argument of each method is the request URL on the pad's upload server; the
 * implementation sends it as given.
 */
public abstract class UploadingListPresenter extends AbsPresenter<UploadingListActivity> {
    public abstract void getUploadFileList(String url, String padCode);
    public abstract void updateReadState2(String url, String uploadIds);
    public abstract void deleteUploadRecord2(String url, String uploadIds);
}
