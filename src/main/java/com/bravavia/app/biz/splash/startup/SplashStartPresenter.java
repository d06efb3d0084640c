/*
 * Runs the privacy agreement check when the splash activity starts. It either calls the host's
 * init at once or shows the agreement dialog and waits for the user's choice.
 */
package com.bravavia.app.biz.splash.startup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bravavia.app.activity.SplashActivity;
import com.bravavia.app.dialog.PrivateAgreementDialog;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

public class SplashStartPresenter extends BaseActBizPresenter<SplashActivity, BaseActBizModel> {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skips the whole check when the activity is not the root of its task.
		if (mHostActivity == null || !mHostActivity.isTaskRoot()) {
			return;
		}
		checkPrivacyAgreement();
	}

	/**
	 * 判断是否是首次安装应用、是否同意隐私权限协议
	 */
	private void checkPrivacyAgreement() {
		String versionName = (String) CCSPUtil.get(mHostActivity, "versionName", "");
		String oneInstall = (String) CCSPUtil.get(mHostActivity, "oneInstall", "0");
		String hasShowPrivateAgreement = (String) CCSPUtil.get(mHostActivity, "has_show_private_agreement", "1");
		// Goes straight to init when this is not a first install and the stored flag is not 2; the
		// flag defaults to 1 when it was never stored.
		if ((!"".equals(versionName) || "1".equals(oneInstall)) && //不是首次安装应用
				!"2".equals(hasShowPrivateAgreement)) { //没有显示隐私权限协议
			Rlog.d("SplashActivityLog", "check-init-before");
			mHostActivity.init();
			Rlog.d("SplashActivityLog", "check-init-after");
			return;
		}
		// Marking 2 before the dialog shows means that if the user leaves without choosing, the
		// next launch fails the check above and shows the dialog again.
		if ("1".equals(hasShowPrivateAgreement)) {
			CCSPUtil.put(mHostActivity, "has_show_private_agreement", "2");
		}
		PrivateAgreementDialog privateAgreementDialog = new PrivateAgreementDialog(mHostActivity, mHostActivity.flPrivateAgreement);
		privateAgreementDialog.setListener(new PrivateAgreementDialog.AgreementDialogListener() {
			@Override
			public void onAgree(PrivateAgreementDialog privateAgreementDialog, View view) {
				StatisticsHelper.statisticsStatInfo("click_agree_private_explain", null);
				// Agreeing stores 1, which lets later non-first launches skip the dialog.
				CCSPUtil.put(mHostActivity, "has_show_private_agreement", "1");
				Rlog.d("SplashActivityLog", "check-init-before");
				mHostActivity.init();
				Rlog.d("SplashActivityLog", "check-init-after");
				privateAgreementDialog.dismiss();
			}

			@Override
			public void onDisagree(PrivateAgreementDialog privateAgreementDialog, View view) {
				// Storing 2 keeps the dialog coming back on later launches, and the process then
				// exits.
				CCSPUtil.put(mHostActivity, "has_show_private_agreement", "2");
				privateAgreementDialog.dismiss();
				System.exit(0);
			}
		});
		StatisticsHelper.statisticsStatInfo("PrivateAgreementDialog", null);
		privateAgreementDialog.show();
		Rlog.d("SplashActivityLog", "check-open-dialog");
	}

}
