/*
 * Fetches two remote config values for the stored user and saves them to shared preferences: the
 * network-check package size as an int and the notch-screen phone model list as a raw string. Each
 * request is passed to addSubscribe. Both requests read the same userId, session_id and
 * access_token keys, with defaults of 0 or an empty string.
 */
package com.bravavia.app.presenter.impl;

import com.bravavia.app.presenter.MainBizPresenter;
import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.brivitor.libcommon.commonutil.Rlog;

public class MainBizPresenterImpl extends MainBizPresenter {

	@Override
	public void loadNetCheckConfig() {
		int userId = (int) CCSPUtil.get(mContext, "userId", 0);
		String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
		String token = (String) CCSPUtil.get(mContext, "access_token","");
		addSubscribe(DataManager.instance().getConfigValue("config_net_check_package_size",String.valueOf(userId),sessionId,token)
				.subscribeWith(new ObjectObserver("getConfigValue", ConfigValueBean.class) {
					@Override
					protected void onSuccess(Object data) {
						saveNetTestPackageSize((ConfigValueBean) data);
					}

					protected void saveNetTestPackageSize(ConfigValueBean data) {
						if (null != data) {
							try {
								// A config value such as "1024" is stored as the int 1024. A value
								// that fails to parse, including a missing one, is only logged to
								// the file, and nothing is saved.
								int packageSize = Integer.valueOf(data.getConfigValue());
								CCSPUtil.put(MainBizPresenterImpl.this.mContext, "net_test_package_size", packageSize);
							} catch (Exception e) {
								FileLogger.log2File(e.getMessage());
							}
						}
					}

					// Server error codes and logout replies are ignored here, so any size stored
					// earlier stays in place.
					@Override
					protected void onErrorCode(String s) {

					}

					@Override
					protected void onLoginOut(String s) {

					}
				}));
	}

	@Override
	public void loadNotchScreenConfig() {
		int userId = (int) CCSPUtil.get(mContext, "userId", 0);
		String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
		String token = (String) CCSPUtil.get(mContext, "access_token", "");
		Rlog.d("bangHeight", "getAndroid8LiuHaiScreen");
		addSubscribe(DataManager.instance().getConfigValue("fringe_mobile_model",String.valueOf(userId),sessionId,token)
				.subscribeWith(new ObjectObserver("getConfigValue", ConfigValueBean.class) {
					@Override
					protected void onSuccess(Object data) {
						saveLiuHaiScreenList((ConfigValueBean) data);
					}

					// Unlike the package-size request, failures here are logged under the
					// bangHeight tag, but they still change nothing that is stored.
					@Override
					protected void onErrorCode(String s) {
						Rlog.d("bangHeight", "getAndroid8LiuHaiScreen onErrorCode:" + s);
					}

					@Override
					protected void onLoginOut(String s) {
						Rlog.d("bangHeight", "getAndroid8LiuHaiScreen onLoginOut:" + s);
					}

					protected void saveLiuHaiScreenList(ConfigValueBean data) {
						Rlog.d("bangHeight", "onSuccess ");
						if (null != data) {
							try {
								String configValue = data.getConfigValue();
								Rlog.d("bangHeight", "onSuccess configValue:" + configValue);
								// The string is stored as received, without parsing; only a null
								// data object skips the save.
								CCSPUtil.put(MainBizPresenterImpl.this.mContext, "liu_hai_screen_list", configValue);
							} catch (Exception e) {
								Rlog.d("bangHeight", "getAndroid8LiuHaiScreen Exception:" + e.getMessage());
								FileLogger.log2File(e.getMessage());
							}
						}
					}
				}));
	}
}
