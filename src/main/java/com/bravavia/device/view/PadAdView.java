package com.bravavia.device.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * View of the WeChat screen-share screen (WeChatShareProgramActivity); its presenters reach the view class directly, so this adds nothing to
 * IBaseView.
 */
public interface PadAdView extends IBaseView {
}
