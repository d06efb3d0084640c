/*
 * Loads a splash ad through the Pangle SDK and reports the outcome through the state shared in
 * ThirdPartyAd. showAds records the start time and platform, then loadAd initialises the SDK with
 * the app id and requests the code id, with this object as listener. A load error or timeout can
 * retry once with the platform's secondary code id while the 3500 ms budget lasts; otherwise the
 * handler is notified. A successful load puts the SDK's view into the container and starts the
 * shared skip countdown.
 */
package com.bravavia.app.biz.splash.ads.ad_types;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bravavia.basic.bean.SplashAdsBean;
import com.bravavia.basic.helper.TTAdManagerHolder;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

public class PangleAd extends ThirdPartyAd implements TTAdNative.SplashAdListener {

    //广告请求对象
    private TTAdNative adNative;

    public PangleAd(Activity activity, BaseOuterHandler handler, FrameLayout adContainer, TextView skipView) {
        super(activity, handler, adContainer, skipView);
    }

    /**
     * 开始广告
     */
    @Override
    public void showAds(SplashAdsBean.PlatformsBean platformsBean, String appId, String codeId, long startTime) {
        // The base call must come first, because it sets startTime, platform and hasSecondary,
        // which the listener callbacks read.
        super.showAds(platformsBean, appId, codeId, startTime);
        loadAd(appId, codeId);
    }

    /**
     * 请求广告
     *
     * @param codeId 广告id
     */
    private void loadAd(String appId, String codeId) {
        //step1:初始化sdk
        //step2:创建TTAdNative对象,用于调用广告请求接口
        TTAdManagerHolder.init(activity, appId);
        // The SDK is initialised and a new TTAdNative created on every call, the secondary retry
        // included; playTime, which is 3500 ms at first and 3600 ms after a failure, is passed to
        // loadSplashAd.
        adNative = TTAdManagerHolder.get().createAdNative(activity);


        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)  //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //step4:注册广告加载监听器
        adNative.loadSplashAd(adSlot, this, playTime);
    }


    @MainThread
    @Override
    public void onError(int code, String s) {
        // playTime is set to 3600 before any retry, so the secondary request is loaded with that
        // value. The retry test short-circuits: startAdTotalTiming, which also starts the total
        // timer, runs only when no secondary was requested yet and one exists. Example: an error
        // 1000 ms after startTime leaves 2500 ms on that timer, and the secondary id is loaded.
        Rlog.d("SplashLogic", "CSJ onError code:" + code + " message:" + s);

        //广告可能延时请求或者放弃请求
        setPlayTime(3600);
        //需要注意:首次调用的时候，也就是判断有无次要ID的时候，先进行是否超过总时间判断。
        // 如果超过，直接跳过，不再请求次要ID

        //如果没有成功，并且包含了次要广告，执行备用的
        if (!secondaryRequested && hasSecondary && startAdTotalTiming(startTime)) {
            // Clearing hasSecondary and setting secondaryRequested limits each ad object to one
            // retry; the primary is stored as failed before that retry.
            hasSecondary = false;

            if (platform != null) {
                //记录为失败
                recordFailedPlatform(platform);
                secondaryRequested = true;
                Rlog.d("SplashLogic", "CSJ " + "调用备用SecAdId " + platform.getSecAdId());
                loadAd(platform.getAppId(), platform.getSecAdId());

                StatisticsHelper.statisticsStatInfo("adsSecStartShowCount", "platformName:" + platform.getPlatformName());
            } else {
                notifyMain();
            }

        } else {
            //未请求过备用广告时记录为失败
            if (!secondaryRequested) {
                recordFailedPlatform(platform);
            } else {
                // After a secondary result, this flag stops TotalTimer.onFinish from sending a
                // second message, because notifyMain below already sends one.
                secondaryCallbackDone = true;
            }
            notifyMain();
        }


    }


    @MainThread
    @Override
    public void onTimeout() {
        // Handled like onError, except that no statistics event is sent for the secondary request.
        Rlog.d("SplashLogic", "CSJ onTimeout");

        //广告可能延时请求或者放弃请求
        setPlayTime(3600);
        //需要注意:首次调用的时候，也就是判断有无次要ID的时候，先进行是否超过总时间判断。
        // 如果超过，直接跳过，不再请求次要ID
        if (!secondaryRequested && hasSecondary && startAdTotalTiming(startTime)) {
            hasSecondary = false;
            if (platform != null) {
                //记录为失败
                recordFailedPlatform(platform);
                secondaryRequested = true;
                Rlog.d("SplashLogic", "CSJ " + "调用备用SecAdId");
                loadAd(platform.getAppId(), platform.getSecAdId());

            } else {
                notifyMain();
            }
        } else {
            //未请求过备用广告时记录为失败
            if (!secondaryRequested) {
                recordFailedPlatform(platform);
            } else {
                secondaryCallbackDone = true;
            }
            notifyMain();
        }

    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Rlog.d("SplashLogic", "csj 开屏广告请求成功");
        // A null ad is ignored without notifying the handler, so only a running total timer can
        // move the splash on.
        if (ad == null) {
            return;
        }
        // Marks the secondary as answered, so the total timer cannot end the splash while this ad
        // is shown.
        if (secondaryRequested) {
            secondaryCallbackDone = true;
        }
        //获取SplashView
        View splashView = ad.getSplashView();
        //将SplashView 添加到容器中
        adContainer.removeAllViews();
        adContainer.addView(splashView);
        //设置不开启开屏广告倒计时功能以及不显示跳过按钮,如果这么设置，您需要自定义倒计时逻辑
        ad.setNotAllowSdkCountdown();
        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Rlog.d("SplashLogic", "csj onAdClicked");

                if (null != callback) {
                    callback.onAdClicked(platform.getPlatformName(), secondaryRequested);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Rlog.d("SplashLogic", "csj onAdShow");

            }

            @Override
            public void onAdSkip() {
                Rlog.d("SplashLogic", "csj onAdSkip");
            }

            @Override
            public void onAdTimeOver() {
                Rlog.d("SplashLogic", "csj onAdTimeOver");

            }
        });
        // The SDK countdown is disabled, so the ad ends through countdown. With playTime 6000 and
        // the ad loaded 1200 ms after startTime, it runs for 4800 ms before the handler is told to
        // move on.
        setPlayTime(6000);
        countdown(skipView, startTime);

        //通知开始展示广告
        if (null != callback) {
            callback.onAdPresent(platform.getPlatformName(), secondaryRequested);
        }
    }
}
