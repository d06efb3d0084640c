package com.bravavia.device.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * View of the upload list screen (UploadingListActivity); its presenters reach the view class directly, so this adds nothing to
 * IBaseView.
 */
public interface PadRenewView extends IBaseView {
}
