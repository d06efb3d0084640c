package com.bravavia.device.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * View of the pad page of the pad list (PadSingleFragment); its presenters reach the view class directly, so this adds nothing to
 * IBaseView.
 */
public interface DeviceHomeView extends IBaseView {
}
