package com.bravavia.device.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * View of the APK upload page (UploadApkManageFragment); its presenters reach the view class directly, so this adds nothing to
 * IBaseView.
 */
public interface PadScreenAdView extends IBaseView {
}
