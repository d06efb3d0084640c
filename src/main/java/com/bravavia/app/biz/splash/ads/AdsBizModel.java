/*
 * Forwards splash ad failures from the business model to its presenter, but only while a presenter
 * is attached and its host still reports alive.
 */
package com.bravavia.app.biz.splash.ads;

import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;

public class AdsBizModel extends BaseActBizModel<AdsPresenter> {
	/**
	 * 请求广告平台失败
	 */
	public void notifyAdPlatformFail() {
		if (mPresenter != null && mPresenter.isHostSurvival()) {
			mPresenter.getAdPlatformFail();
		}
	}

	/**
	 * 请求广告失败
	 */
	public void notifyAdvertisingImagesFail() {
		if (mPresenter != null && mPresenter.isHostSurvival()) {
			mPresenter.getAdvertisingImagesFail();
		}
	}
}
