package com.bravavia.app.biz.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bravavia.app.activity.MainActivity;
import com.bravavia.app.service.UserPkgReaderService;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.Rlog;
import com.jalvinia.libnetwork.utils.PermissionUtils;

/**
 * 安装包收集: when the main screen opens, starts UserPkgReaderService, which scans the APK files
 * on storage into the local table that the upload-to-pad screens list.
 */
public class AppUploadPresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on create, so there is one scan per main screen instance and none on
        // later resumes.
        startApkScan();
    }

    /**
     * Without storage permission there is nothing to read, so the service is not started.
     */
    void startApkScan() {
        // A host that is already gone is skipped as well as one without storage permission.
        if (!isHostSurvival() || !PermissionUtils.hasStoragePermission(mHostActivity)) {
            return;
        }
        try {
            mHostActivity.startService(new Intent(mHostActivity, UserPkgReaderService.class));
        } catch (IllegalStateException e) {
            // Background start limits (API 26+) refuse the start; the next main screen retries.
            Rlog.e("AppUploadPresenter", "start UserPkgReaderService failed: " + e.getMessage());
        }
    }
}
