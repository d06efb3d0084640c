/*
 * Requests a splash ad through the Tencent SDK's SplashAD, which fetches the ad, shows it in the
 * container and reports the time left through onADTick. Failures follow the same one-retry rule as
 * PangleAd, using the secondary code id while the 3500 ms budget lasts. A tap on the skip view, or
 * an exception during setup, sends the handler its what 0 message. Dismissal is reported only
 * through the callback.
 */
package com.bravavia.app.biz.splash.ads.ad_types;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravavia.basic.bean.SplashAdsBean;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

public class TencentAd extends ThirdPartyAd implements SplashADListener {

    private final String skipFormat = "%ds 跳过";

    public TencentAd(Activity activity, BaseOuterHandler handler, FrameLayout adContainer, TextView skipView) {
        super(activity, handler, adContainer, skipView);

    }

    /**
     * 腾讯广告
     */
    @Override
    public void showAds(SplashAdsBean.PlatformsBean platformsBean, String appId, String codeId, long startTime) {
        super.showAds(platformsBean, appId, codeId, startTime);
        loadAd(appId, codeId);
    }

    private void loadAd(String appId, String codeId) {
        try {
            // skipView is handed to SplashAD, and appId and codeId are also reused as the login
            // app id and openid in LoadAdParams.
            SplashAD splashAD = new SplashAD(activity, skipView, appId, codeId, this, 0);
            LoadAdParams loadAdParams = new LoadAdParams();
            loadAdParams.setLoginAppId(appId);
            loadAdParams.setLoginOpenid(codeId);
            splashAD.setLoadAdParams(loadAdParams);
            splashAD.fetchAndShowIn(adContainer);
        } catch (Exception e) {
            // Any exception while building or fetching ends the splash at once with what 0,
            // without storing a failure or trying the secondary id.
            if (handler == null) {
                Rlog.d("SplashLogic", "updateHandler null");
                return;
            }
            Message msg2 = handler.obtainMessage();
            msg2.what = 0;
            handler.sendMessage(msg2);
        }
        // The listener is set on every loadAd call, so a retry replaces it; it cancels the skip
        // countdown, if one was created, before sending what 0.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Rlog.d("SplashLogic", "skipAdView onClick");
                if (countdownUtil != null) {
                    countdownUtil.cancel();
                }
                if (handler == null) {
                    Rlog.d("SplashLogic", "updateHandler null");
                    return;
                }
                Message msg2 = handler.obtainMessage();
                msg2.what = 0;
                handler.sendMessage(msg2);
            }
        });

    }

    @Override
    public void onADDismissed() {
        Rlog.d("SplashLogic", "TX onADDismissed ");
        // Dismissal goes only to the callback; the handler gets no message here.
        if (null != callback) callback.onAdDismissed();

    }

    @Override
    public void onNoAD(AdError adError) {
        Rlog.d("SplashLogic", "TX onNoAD code:" + adError.getErrorCode() + "  msg:" + adError.getErrorMsg());


        // Like PangleAd.onError: playTime becomes 3600, and the retry happens once, only with a
        // secondary id, and only when startAdTotalTiming finds time left, which also starts the
        // total timer.
        setPlayTime(3600);
        //需要注意:首次调用的时候，也就是判断有无次要ID的时候，先进行是否超过总时间判断。
        // 如果超过，直接跳过，不再请求次要ID
        if (!secondaryRequested && hasSecondary && startAdTotalTiming(startTime)) {
            hasSecondary = false;
            if (platform != null) {
                //记录为失败
                recordFailedPlatform(platform);
                secondaryRequested = true;
                Rlog.d("SplashLogic", "TX " + "调用备用SecAdId " + platform.getSecAdId());
                loadAd(platform.getAppId(), platform.getSecAdId());

                StatisticsHelper.statisticsStatInfo("adsSecStartShowCount", "platformName:" + platform.getPlatformName());
            } else {
                notifyMain();
            }
        } else {
            //未请求过备用广告时记录为失败
            if (!secondaryRequested) {
                // A failure of the primary id is stored for later launches; after a secondary
                // failure, secondaryCallbackDone keeps the total timer from messaging again.
                recordFailedPlatform(platform);
            } else {
                secondaryCallbackDone = true;
            }
            notifyMain();
        }

    }

    @Override
    public void onADPresent() {
        Rlog.d("SplashLogic", "TX onADPresent ");
        // A secondary ad that presents keeps the total timer from ending the splash.
        if (secondaryRequested) {
            secondaryCallbackDone = true;
        }
        if (null != callback)
            callback.onAdPresent(platform.getPlatformName(), secondaryRequested);
    }

    @Override
    public void onADClicked() {
        Rlog.d("SplashLogic", "TX onADClicked ");
        if (null != callback)
            callback.onAdClicked(platform.getPlatformName(), secondaryRequested);

    }

    @Override
    public void onADTick(long l) {
        // l is milliseconds left; for example, 2600 rounds to 3 and shows "3s 跳过".
        if (skipView != null)
            skipView.setText(String.format(skipFormat, Math.round(l / 1000f)));
        Rlog.d("SplashLogic", "TX onADTick :" + l);
    }

    @Override
    public void onADExposure() {//腾讯的功能
        Rlog.d("SplashLogic", "TX onADExposure ");
    }
}
