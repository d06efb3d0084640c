/*
 * Shared base for the splash ad providers: it holds the platform, views, handler and callback, and
 * the flags that limit each ad object to one secondary retry. Subclasses call showAds first to
 * record the start time and platform. They use startAdTotalTiming to bound the wait for a retried
 * ad by 3500 ms, countdown to end a shown ad after playTime, and recordFailedPlatform to persist
 * failures for AdsLogic. Each of the timers and notifyMain ends the splash by sending a what 0
 * message to the handler.
 */
package com.bravavia.app.biz.splash.ads.ad_types;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravavia.basic.bean.SplashAdsBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 共用父类
 */
public abstract class ThirdPartyAd {


    /**
     * Set by showAds; subclasses read its app id, secondary code id and name, and
     * recordFailedPlatform stores it.
     */
    protected SplashAdsBean.PlatformsBean platform;
    protected Activity activity;
    /**
     * Receives the what 0 message from notifyMain, countdown, TotalTimer and the Tencent skip
     * handling; each of these sends nothing when it is null.
     */
    protected BaseOuterHandler handler;
    protected FrameLayout adContainer;
    protected TextView skipView;
    /**
     * Set through setCallback; the subclasses check it for null before each use.
     */
    protected AdCallback callback;
    //开屏配置的开屏时间默认3.5s
    public static final int DEFAULT_SPLASH_TOTAL_TIMING = 3500;
    //开屏总时间
    protected int playTime = DEFAULT_SPLASH_TOTAL_TIMING;
    //是否有次要广告id
    protected boolean hasSecondary = false;
    //是否请求了次要广告
    protected boolean secondaryRequested = false;
    //次要广告的结果回调是否成功
    protected boolean secondaryCallbackDone = false;
    //取当前正要开始展示的时间
    protected long startTime;
    //总计时器
    protected TotalTimer totalTimer;
    // 倒计时跳过
    protected BaseTimeCountUtil countdownUtil;
    //腾讯平台id
    private final int TENCENT_PLATFORM_ID = 2;
    //穿山甲平台id
    private final int PANGOLIN_PLATFORM_ID = 3;

    public ThirdPartyAd(Activity activity, BaseOuterHandler handler, FrameLayout adContainer, TextView skipView) {
        this.activity = activity;
        this.handler = handler;
        this.adContainer = adContainer;
        this.skipView = skipView;

    }

    /**
     * 设置广告事件监听
     */
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * 广告事件回调
     */
    public interface AdCallback {

        /**
         * 广告关闭
         */
        void onAdDismissed();

        /**
         * 开始展示广告位
         *
         * @param platformName  平台名
         * @param secondaryRequested false：使用主要id，true：使用次要id
         */
        void onAdPresent(String platformName, boolean secondaryRequested);

        /**
         * 广告被点击
         *
         * @param platformName  平台名
         * @param secondaryRequested false：使用主要id，true：使用次要id
         */
        void onAdClicked(String platformName, boolean secondaryRequested);
    }

    /**
     * 设置总共的播放时间
     */
    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    /**
     * 得到跳过计时器，提供其他自定义使用
     */
    public BaseTimeCountUtil getTime() {
        return countdownUtil;
    }

    /**
     * 计算剩余的广告获取等待时间并启动总计时器，已超过总时间时返回false，不再请求备用广告
     */
    public boolean startAdTotalTiming(long realStartValue) {
        // The fixed 3500 ms budget is used, not playTime. Example: a call 1200 ms after
        // realStartValue starts a new TotalTimer with 2300 ms and returns true; at 3500 ms or
        // later the delay is 0, no timer starts, and it returns false.
        long realTime = System.currentTimeMillis();
        long costMills = realTime - realStartValue;
        long shouldDelayMills = costMills > DEFAULT_SPLASH_TOTAL_TIMING ? 0 : DEFAULT_SPLASH_TOTAL_TIMING - costMills;

        if (shouldDelayMills == 0) {
            Rlog.d("SplashLogic", "超过计时, 不请求备用广告");
            return false;
        } else {
            Rlog.d("SplashLogic", "计算出还有多少获取广告等待时间 shouldDelayMills:" + shouldDelayMills);
            totalTimer = new TotalTimer(shouldDelayMills, 1000);
            totalTimer.start();
            return true;
        }
    }

    /**
     * 开始跳过倒计时，倒计时结束后跳转到主页面
     */
    public void countdown(TextView skipAdView, long realStartValue) {

        //如果已创建计时器  不再实例化计时器，不再重复展示跳过点击区域
        if (null != countdownUtil) {
            // Only the first call creates a timer, so a repeated call neither restarts the
            // countdown nor rebinds the skip view.
            return;
        }
        //取当前正要开始展示的时间
        long startValue = realStartValue;
        long realTime = System.currentTimeMillis();
        long costMills = realTime - startValue;
        // The remaining time is playTime minus the time since realStartValue, floored at 0; for
        // example, playTime 6000 with 1200 ms elapsed gives 4800 ms.
        long shouldDelayMills = costMills > playTime ? 0 : playTime - costMills;
        Rlog.d("SplashLogic", "countdown 计算出还需要延时多久 shouldDelayMills:" + shouldDelayMills);
        // The timer gets the skip view, a "跳过" label and 1000 ms steps; when it finishes, afFinish
        // sends what 0.
        countdownUtil = new BaseTimeCountUtil(
                BaseTimeCountUtil.PROBABLY, "跳过", null,
                skipAdView, shouldDelayMills, 1000) {

            @Override
            protected void afFinish() {
                //跳转到主页面
                Rlog.d("SplashLogic", "倒计时结束");
                if (handler == null) return;
                Message msg2 = handler.obtainMessage();
                msg2.what = 0;
                handler.sendMessage(msg2);
            }
        };
        countdownUtil.start();
    }

    /**
     * 请求广告
     *
     * @param platformsBean 平台字段
     * @param appId         appId
     * @param codeId        广告id
     */
    public void showAds(SplashAdsBean.PlatformsBean platformsBean, String appId, String codeId, long realStartValue) {

        // startTime anchors both timers; this method sets hasSecondary to true only when a
        // secondary code id exists, and never resets it to false.
        startTime = realStartValue;
        platform = platformsBean;
        if (!TextUtils.isEmpty(platformsBean.getSecAdId())) {
            Rlog.d("SplashLogic", "有可用次要ID" + platformsBean.getSecAdId());
            hasSecondary = true;
        }
    }

    /**
     * 把未展示成功的广告，记录下来，到用户第二次进入时使用
     */
    protected void recordFailedPlatform(SplashAdsBean.PlatformsBean failedPlatform) {

        failedPlatform.setSuccessful(false);

        Rlog.d("SplashLogic", "添加：" + failedPlatform.getPlatformName() + " 到失败的本地List");
        String failedJson = (String) CCSPUtil.get(activity, "splash_ads_failed_json", "");

        Rlog.d("SplashLogic", "原有的本地失败List  json：" + failedJson);
        List<SplashAdsBean.PlatformsBean> failedList = null;
        if (!TextUtils.isEmpty(failedJson))
            failedList = JSON.parseArray(failedJson, SplashAdsBean.PlatformsBean.class);
        if (failedList == null) {
            failedList = new ArrayList<>();
        }
        // Duplicates are filtered with List.contains, which uses the bean's equals, while
        // markFailedPlatforms later matches stored entries by platform name.
        if (!failedList.contains(failedPlatform))
            failedList.add(failedPlatform);

        String json = JSON.toJSONString(failedList);
        Rlog.d("SplashLogic", "添加后的  失败list  json：" + json);
        // The whole list is rewritten on each failure; pickNextPlatform empties it once every
        // platform has failed.
        CCSPUtil.put(activity, "splash_ads_failed_json", json);
    }

    /**
     * 自定义计时器
     */
    public class TotalTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TotalTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //跳转到主页面
            if (handler == null) return;
            // Once the secondary has answered, its own handling ends the splash, so the timer must
            // not send a second message.
            if (secondaryCallbackDone) {
                Rlog.d("SplashLogic", "在3500毫秒内，备用广告已回调状态");
                return;
            }
            Rlog.d("SplashLogic", "总获取时间已到达设定时间，跳转主页");
            Message msg2 = handler.obtainMessage();
            msg2.what = 0;
            handler.sendMessage(msg2);

        }

        @Override
        public void onTick(long l) {
        }
    }

    /**
     * Sends the same what 0 message the timers use to leave the splash; with a null handler
     * nothing is sent.
     */
    protected void notifyMain() {
        if (handler == null) return;
        Message msg2 = handler.obtainMessage();
        msg2.what = 0;
        handler.sendMessage(msg2);
    }
}
