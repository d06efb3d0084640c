/*
 * Decides on the splash screen whether to show the three-page first-run guide, and runs it.
 * checkIfNeedShowGuide reads two stored flags, and on a first install it builds the pager pages
 * and one dot per page. It then shows the host's pager and hides the splash bar and ad views. A
 * page-change listener keeps the enlarged dot on the current page, and messages that reach
 * handleMessage are forwarded to the host activity while it is still alive.
 */
package com.bravavia.app.biz.splash.guide_page;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravavia.app.R;
import com.bravavia.app.activity.SplashActivity;
import com.bravavia.app.view.impl.SplashFragment01;
import com.bravavia.app.view.impl.SplashFragment02;
import com.bravavia.app.view.impl.SplashFragment03;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.b.adapter.BaseFragmentPagerAdapter;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.ArrayList;
import java.util.List;

public class GuidePagesPresenter extends BaseActBizPresenter<SplashActivity, BaseActBizModel> implements BaseOuterHandler.IMsgCallback {

	/**
	 * Message codes read in handleMessage; any other code is ignored.
	 */
	public static final int MESSAGE_TO_MAIN_ACTIVITY = 2;
	public static final int MESSAGE_AUTO_LOGIN = 3;
	/**
	 * Created in the constructor with this presenter as callback, handed to the third guide page,
	 * and cleared of all pending messages in onDestroy.
	 */
	private BaseOuterHandler<GuidePagesPresenter> handler;
	/**
	 * 图片页数
	 */
	private int[] pageIndexes = {0, 1, 2};
	/**
	 * 小圆点
	 */
	private List<ImageView> dotViews;

	public GuidePagesPresenter() {
		handler = new BaseOuterHandler<>(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// A null token removes every pending message, so no queued navigation runs after the
			// presenter is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops the message if the host is no longer alive, since both cases call into
		// mHostActivity.
		if (!isHostSurvival()) {
			return;
		}
		switch (msg.what) {
			case MESSAGE_TO_MAIN_ACTIVITY:
				mHostActivity.onSplashToMain();
				break;
			case MESSAGE_AUTO_LOGIN:
				mHostActivity.onSplashAutoLogin();
				break;
		}
	}

	/**
	 * 检查是否需要显示引导页
	 */
	public void checkIfNeedShowGuide() {
		// Only a fresh install shows the guide: there is no stored versionName and oneInstall is
		// not yet 1. Storing oneInstall as 1 right after keeps the guide from showing again.
		String versionName = (String) CCSPUtil.get(mHostActivity, "versionName", "");
		String oneInstall = (String) CCSPUtil.get(mHostActivity, "oneInstall", "0");
		//显示新特性画面，只有1次
		if ("".equals(versionName) && !"1".equals(oneInstall)) {
			showGuidePages();
			CCSPUtil.put(mHostActivity, "oneInstall", "1");
			//将相关view挨个初始化
			if (mHostActivity.viewPage != null) {
				mHostActivity.viewPage.setVisibility(View.VISIBLE);
			}
			if (mHostActivity.defaultSplashBar != null) {
				mHostActivity.defaultSplashBar.setVisibility(View.GONE);
			}
			if (mHostActivity.adView != null) {
				mHostActivity.adView.setVisibility(View.GONE);
			}
			if (mHostActivity.skipAdView != null) {
				mHostActivity.skipAdView.setVisibility(View.GONE);
			}
		}
	}

	private void showGuidePages() {
		StatisticsHelper.statisticsStatInfo("showGuide", null);
		// Recreated on each call; addDots fills it in page order, and updateDots relies on that
		// order to match a dot index to a page position.
		dotViews = new ArrayList<>();
		List<Fragment> pages = new ArrayList<>();
		addDots();
		//初始化页面
		SplashFragment01 fragment01 = new SplashFragment01();
		SplashFragment02 fragment02 = new SplashFragment02();
		SplashFragment03 fragment03 = new SplashFragment03();
		// Only the third page gets the handler, which gives it the one path back to handleMessage.
		fragment03.setHandler(handler);
		pages.add(fragment01);
		pages.add(fragment02);
		pages.add(fragment03);
		mHostActivity.viewPage.setAdapter(new BaseFragmentPagerAdapter(mHostActivity.getSupportFragmentManager(), pages));
		mHostActivity.viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 更新小圆点
	 *
	 * @param position 页面信息
	 */
	private void updateDots(int position) {
		// Resets every dot to 10dp with the gray oval, except the one at position, which grows by
		// 5dp and takes the selected image; at density 2 that is 20px against 30px.
		for (int i = 0; i < dotViews.size(); i++) {
			ImageView dot = dotViews.get(i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
			int w = DpToPxUtil.dip2px(mHostActivity, 10f);
			int h = DpToPxUtil.dip2px(mHostActivity, 10f);
			if (i == position) {
				//对当前小圆点标示
				lp.width = w + DpToPxUtil.dip2px(mHostActivity, 5f);
				lp.height = h + DpToPxUtil.dip2px(mHostActivity, 5f);
				dot.setLayoutParams(lp);
				dot.setImageResource(R.drawable.app_dot_selected);
			} else {
				dot.setImageResource(R.drawable.basic_bg_oval_gray);
				lp.width = w;
				lp.height = h;
				dot.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 更新图片下面的圆点
	 */
	private boolean addDots() {
		// pageIndexes has three entries, one per fragment, so three dots are made; the dot count
		// must match the page count for updateDots to track the pages.
		if (pageIndexes.length > 0) {
			int w = DpToPxUtil.dip2px(mHostActivity, 10f);
			int h = DpToPxUtil.dip2px(mHostActivity, 10f);
			for (int i = 0; i < pageIndexes.length; i++) {
				ImageView imageView = new ImageView(mHostActivity);
				LinearLayout.LayoutParams lp;
				// Page 0 is shown first, so its dot starts in the selected, larger state before
				// any page change.
				if (i == 0) {
					//设置默认第0个大点
					lp = new LinearLayout.LayoutParams(w + DpToPxUtil.dip2px(mHostActivity, 5f), h + DpToPxUtil.dip2px(mHostActivity, 5f), 1.0f);
					imageView.setImageResource(R.drawable.app_dot_selected);
				} else {
					lp = new LinearLayout.LayoutParams(w, h, 1.0f);
					imageView.setImageResource(R.drawable.basic_bg_oval_gray);
				}
				// Each dot after the first is spaced from its neighbour by a left margin of the
				// same 10dp as its width.
				if (i > 0) {
					lp.leftMargin = w;
				}
				imageView.setLayoutParams(lp);
				dotViews.add(imageView);
				mHostActivity.dotContain.addView(imageView);
			}
			return true;
		} else {
			return false;
		}
	}
}
