/*
 * Holds the single screen ad taken from ad load results and pushes it to the inflated pages of the
 * host pad fragment. onAdsLoaded stores the first SCREEN_AD entry for a logged-in user and sets
 * the shared ready flag in PostAdListUtil. The ad is shown at once if user grades are already
 * updated; otherwise it waits for a later dispatchPendingScreenAd call. Showing through
 * onGetScreenAdSuccess clears the ready flag, so dispatchPendingScreenAd does nothing again until
 * the next load sets it.
 */
package com.bravavia.device.biz.pad;

import android.support.v4.app.Fragment;

import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.helper.PostAdListUtil;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;
import java.util.Map;

public class PadScreenAdPresenter extends BaseFragBizPresenter<PadFragment,
        BaseFragBizModel> {

    private AdvertisementImage screenAd;

    /**
     * 接收广告数据
     */
    public void onAdsLoaded(String flag, Map<String, List<AdvertisementImage>> data) {
        if (!flag.contains("SCREEN_AD")) {
            return;
        }
        // The need-show flag is cleared as soon as any result whose flag contains SCREEN_AD
        // arrives, even if the list turns out empty or the user is logged out.
        GlobalDataHolder.instance().setNeedShowScreenAd(false);

        List<AdvertisementImage> list = data.get("SCREEN_AD");
        // Only the first entry is used. A null or empty list, or a null first entry, leaves any
        // previously stored ad unchanged.
        if (list == null || list.size() == 0 || list.get(0) == null) {
            return;
        }
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            return;
        }
        this.screenAd = list.get(0);
        PostAdListUtil.isPostAdDataReady = true;

        Rlog.d("SCREENAD_", "getScreenAd success: " + screenAd);

        //在用户信息更新的情况下，显示开屏广告
        if (PostAdListUtil.isUserGradesUpdated) {
            Rlog.d("SCREENAD_", "directly call onGetScreenAdSuccess");
            onGetScreenAdSuccess();
        }
    }


    /**
     * 获取开屏广告，用户等级未更新或广告被屏蔽时返回null
     */
    public AdvertisementImage getScreenAd() {
        // Both the grade update and the shield check must pass at call time; otherwise callers get
        // null even though an ad is stored.
        if (PostAdListUtil.isUserGradesUpdated && !PostAdListUtil.isShield(screenAd)) {
            return screenAd;
        }

        return null;
    }

    public void clearScreenAd() {
        screenAd = null;
    }

    public boolean tryShowScreenAd(AdvertisementImage data) {
        // Any ad whose module code is SCREEN_AD is shown directly, without the grade or shield
        // checks that getScreenAd applies.
        if ("SCREEN_AD".equals(data.getModuleCode())) {
            showScreenAdOnPages(data);
            return true;
        }

        return false;
    }

    /**
     * 广告数据已就绪时展示开屏广告
     */
    public void dispatchPendingScreenAd() {
        if (!PostAdListUtil.isPostAdDataReady) {
            return;
        }

        Rlog.d("SCREENAD_", "handler call onGetScreenAdSuccess");
        onGetScreenAdSuccess();
    }

    private void onGetScreenAdSuccess() {
        Rlog.d("SCREENAD_", "onGetScreenAdSuccess");

        // The flag is cleared before showing, so a second dispatch for the same load finds it
        // false and returns.
        PostAdListUtil.isPostAdDataReady = false;
        AdvertisementImage data = screenAd;
        // A missing or shielded ad is dropped here, so nothing stays stored for later calls.
        if (data != null && !PostAdListUtil.isShield(data)) {
            showScreenAdOnPages(data);
        } else {
            Rlog.d("SCREENAD_", "null or shield");
            clearScreenAd();
        }
    }

    private void showScreenAdOnPages(AdvertisementImage data) {

        List<Fragment> fragmentList = mHostFragment.getAllFragments();
        if (fragmentList.size() == 0) {
            return;
        }

        for (Fragment fragment : fragmentList) {
            // Only PadSingleFragment pages with inflated views receive the ad; other pages are
            // skipped and get nothing from this call.
            if (!(fragment instanceof PadSingleFragment)) {
                continue;
            }
            PadSingleFragment padSingleFragment = (PadSingleFragment) fragment;
            if (!padSingleFragment.isFragmentViewInflated()) {
                continue;
            }

            Rlog.d("SCREENAD_", "to show screen ad from PadFragment");
            padSingleFragment.showScreenAd(data);
        }
    }

}
