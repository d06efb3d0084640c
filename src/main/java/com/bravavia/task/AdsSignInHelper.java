/*
 * Loads and shows rewarded video ads from two SDKs (Tencent's com.qq.e and the openadsdk one) and
 * a Tencent native express banner for the sign-in screens. The helper registers itself as the
 * listener for all three and forwards events to an optional SignInAdCallback. Each event is also
 * sent to StatisticsHelper, and scene picks which event names are used. Both video paths share one
 * videoReady flag: a load call must come before showVideoAd, which reports through its return code
 * whether the ad could be shown.
 */
package com.bravavia.task;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.global.HttpConfig;
import com.bravavia.basic.helper.TTAdManagerHolder;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Describe 签到的广告管理类：激励视频广告(腾讯、穿山甲)，横幅广告
 */

public class AdsSignInHelper implements TTAdNative.RewardVideoAdListener, NativeExpressAD.NativeExpressADListener, RewardVideoADListener {



    /**
     * May stay null, and every forward checks it before calling, so events are then only logged
     * and counted.
     */
    private SignInAdCallback callback;

    /**
     * LOAD_AD_VIDEO selects the "SignInPage..." statistics names; any other scene value selects
     * the "VideoAdsSignIn..." names.
     */
    public static final int LOAD_AD_VIDEO = 1;//视频广告场景1
    public static final int LOAD_AD_SIGN_VIDEO = 2;//视频广告场景2

    /**
     * These are the type values for showVideoAd; BD_SDK_ID has no case there, so it returns 1.
     */
    public static final int BD_SDK_ID = 1;//百度
    public static final int TX_SDK_ID = 2;//腾讯
    public static final int CSJ_SDK_ID = 3;//穿山甲SDK



    //----------------横幅广告----------------
    private ViewGroup adContainer;
    /**
     * A new banner request is created on every refreshAd call.
     */
    private NativeExpressAD nativeAd;
    /**
     * The banner view now shown; it is destroyed when a newer one loads and in setRecycl.
     */
    private NativeExpressADView nativeAdView;
    //----------------横幅广告----------------

    //----------------激励视频广告----------------
    private RewardVideoAD txVideoAd;//腾讯激励视频
    /**
     * Replaced with a fresh instance by every loadCsjVideoAD call.
     */
    private TTAdNative csjAdNative;//穿山甲激励视频
    /**
     * Set only by onRewardVideoAdLoad; until then showCsjVideo returns 1.
     */
    private TTRewardVideoAd csjVideoAd;//穿山甲激励视频
    /**
     * Set true by the load or cache callbacks of either SDK. It is set false by loadTxVideoAD and
     * when a Tencent ad turns out to be shown already or expired.
     */
    private boolean videoReady = false;//视频广告是否加载完毕
    /**
     * The platform id from the latest load call of either SDK; it is handed back in onVideoReward.
     */
    private String adPlatformId;

    //----------------激励视频广告----------------
    private int scene = LOAD_AD_VIDEO;

    private Activity activity;

    /**
     * Constructor for video use: adContainer stays null, so a banner loaded through this instance
     * is rendered but never attached.
     */
    public AdsSignInHelper(Activity activity, int scene) {
        this.activity = activity;
        this.scene = scene;
    }

    /**
     * Constructor for banner use: scene keeps its default LOAD_AD_VIDEO.
     */
    public AdsSignInHelper(Activity activity, ViewGroup adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    public void setCallback(SignInAdCallback callback) {
        this.callback = callback;
    }

    /**
     * 拉取腾讯激励视频广告
     */
    public void loadTxVideoAD(String platformId, String appId, String posId) {
        // The RewardVideoAD is built only once, so appId and posId from later calls are ignored
        // and the first ones are reused.
        if (txVideoAd == null ) {
            txVideoAd = new RewardVideoAD(activity, appId, posId, this);
        }
        adPlatformId = platformId;
        txVideoAd.loadAD();
        // Clears readiness so showTxVideo returns 2 until onADLoad or onVideoCached marks the new
        // ad ready.
        videoReady = false;
    }


    /**
     * 展示激励视频视频广告
     *
     * @param type 激励视频的类型
     * @return 0-成功，1-广告未创建或类型不支持，2-广告没有加载完成，3-广告过期了需要重新加载
     */
    public int showVideoAd(int type) {
        switch (type) {
            case TX_SDK_ID:
                return showTxVideo();
            case CSJ_SDK_ID:
                return showCsjVideo();
        }
        return 1;
    }

    /**
     * Checks run in order: no ad gives 1, not loaded gives 2, already shown or near expiry gives
     * 3, and only then is the ad shown with 0.
     */
    private int showTxVideo() {
        if (txVideoAd == null) {
            return 1;
        }
        if (!videoReady) {
            return 2;
        }
        // Readiness is cleared as well, so the caller must call loadTxVideoAD again before the
        // next show can succeed.
        if (txVideoAd.hasShown()) {
            Rlog.e("AdsSignIn", "This onVideo has been shown before, reload new one...");
            videoReady = false;
            return 3;
        }
        // The expiry time is compared on the elapsedRealtime clock with a 1000 ms margin. For
        // example, with an expiry of 600000 and a current time of 599500, 599500 >= 599000 holds,
        // so 3 is returned.
        if (SystemClock.elapsedRealtime() >= txVideoAd.getExpireTimestamp() - 1000) {
            Rlog.e("AdsSignIn", "onVideo time expired! reload new one...");
            videoReady = false;
            return 3;
        }
        txVideoAd.showAD();
        return 0;

    }

    /**
     * 穿山甲拉取激励视频
     */
    public void loadCsjVideoAD(String platformId, String appId, String codeId) {
        adPlatformId = platformId;
        // The user id comes from stored preferences and is 0 when none is saved; it is sent as a
        // string in the slot.
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        // Builds a JSON object by plain concatenation. It carries the cuid, code id, platform id
        // and app version code, and the SDK receives it as the slot's media extra.
        String mediaExtra = "{\"cuid\":\"" + HttpConfig.CUID
                + "\"" + ",\"adId\":\"" + codeId
                + "\"" + ",\"adPlatformId\":\"" + platformId
                + "\"" + ",\"version\":\"" + AppBuildConfig.VERSION_CODE
                + "\"}";
        // The manager is initialised with appId on every load, and a new TTAdNative is made from
        // it each time.
        TTAdManagerHolder.init(activity, appId);
        csjAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Requests a vertical reward video for codeId, with a 1080x1920 accepted image size and
        // deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(String.valueOf(userId)) //用户id
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra(mediaExtra)
                .build();
        //请求广告
        csjAdNative.loadRewardVideoAd(adSlot, this);
    }


    /**
     * 穿山甲 激励视频
     */
    private int showCsjVideo() {
        if (csjVideoAd == null) {
            return 1;
        }
        if (!videoReady) {
            return 2;
        }
        csjVideoAd.showRewardVideoAd(activity);
        return 0;
    }

    /**
    * 广告加载失败的回调
    * @param i    错误码
    * @param error 错误信息
     */
    @Override
    public void onError(int i, String error) {
        // Load failure of the openadsdk path, counted with platformName:3, which marks that SDK in
        // these statistics.
        if (scene == LOAD_AD_VIDEO) {
            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsError", "platformName:3,error_info:" + error);
        } else {
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInError", "platformName:3,error_info:" + error);
        }
        Rlog.d("AdsSignIn", "csj onVideoAdError:" + error);
        if(callback != null) {
            callback.onVideoADError(scene);
        }
    }


    /**
     * 广告加载成功的回调
     * @param rewardVideoAd
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        Rlog.d("AdsSignIn", "csj onRewardVideoAdLoad:");
        // The ad is stored and marked ready, and the callback is told, before the interaction
        // listener is attached.
        this.csjVideoAd = rewardVideoAd;
        videoReady = true;//表明视频广告加载成功
        if(callback != null) {
            callback.onVideoAdLoaded(scene);
        }
        // Play events are counted with platformName:3; close and play errors go to the callback.
        csjVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (scene == LOAD_AD_VIDEO) {
                    StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsShow", "platformName:3");
                } else {
                    StatisticsHelper.statisticsStatInfo("VideoAdsSignInShow", "platformName:3");
                }
                Rlog.d("AdsSignIn", "csj onAdShow:");
            }

            @Override
            public void onAdVideoBarClick() {
                if (scene == LOAD_AD_VIDEO) {
                    StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsClick", "platformName:3");
                } else {
                    StatisticsHelper.statisticsStatInfo("VideoAdsSignInClick", "platformName:3");
                }
                Rlog.d("AdsSignIn", "csj onAdVideoBarClick:");
            }

            @Override
            public void onAdClose() {//关闭广告时的事件回调
                Rlog.d("AdsSignIn", "csj onVideoADClose");
                if(callback != null) {
                    callback.onVideoADClosed(scene);
                }
            }

            @Override
            public void onVideoComplete() {//激励视频播放完毕回调
                Rlog.d("AdsSignIn", "csj onVideoComplete");
                if (scene == LOAD_AD_VIDEO) {
                    StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsComplete", "platformName:3");
                } else {
                    StatisticsHelper.statisticsStatInfo("VideoAdsSignInComplete", "platformName:3");
                }
            }

            @Override
            public void onVideoError() {//视频播放错误时的事件反馈
                Rlog.d("AdsSignIn", "csj onVideoError");
                // A playback failure goes to onVideoADInterruptError, not onVideoADError, so
                // callers can tell it apart from a load failure.
                if(callback != null) {
                    callback.onVideoADInterruptError(scene);
                }
            }

            /**
             * 视频播放完成后，奖励回调
             * @param rewardVerify
             * @param rewardAmount
             * @param rewardName
             */
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // The reward callback fires only when rewardVerify is true, so a failed verification
                // grants no reward.
                Rlog.d("AdsSignIn", "csj onRewardVerify");
                if(rewardVerify && callback != null) {
                    callback.onVideoReward(adPlatformId, scene);
                }
            }

            // Skipping is ignored: there is no callback, no statistic and no reward.
            @Override
            public void onSkippedVideo() {//用户选择跳过广告的检测
            }

        });

    }


    @Override
    public void onRewardVideoCached() {
        // Cache completion only sets readiness again; onRewardVideoAdLoad has already set it and
        // notified the callback.
        videoReady = true;//表明视频广告加载完毕
    }

    //----腾讯激励视频广告视频回调begin----
    @Override
    public void onADLoad() {
        // Turns the elapsedRealtime-based expiry into wall-clock time. With an expiry of 3,600,000
        // and elapsedRealtime of 600,000, the result is now plus 3,000,000 ms, that is 50 minutes
        // ahead. The value is only logged.
        String msg = "MainActivity load ad success ! " + "expireTime = " + new Date(System.currentTimeMillis() + txVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
        Rlog.d("AdsSignIn", "onVideoAdLoad:" + msg);
        videoReady = true;
        if(callback != null) {
            callback.onVideoAdLoaded(scene);
        }
    }

    @Override
    public void onVideoCached() {
        Rlog.d("AdsSignIn", " onVideoCached");
        videoReady = true;
    }

    @Override
    public void onADShow() {
        Rlog.d("AdsSignIn", " onVideoADShow");
    }

    /**
     * Tencent's show statistic is recorded on exposure; onADShow only logs.
     */
    @Override
    public void onADExpose() {
        Rlog.d("AdsSignIn", " onVideoADExpose");
        if (scene == LOAD_AD_VIDEO) {
            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsShow", "platformName:2");
        } else {
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInShow", "platformName:2");
        }
    }

    @Override
    public void onReward() {
        Rlog.d("AdsSignIn", " onVideoAdReward");
        // The Tencent reward has no verify flag, so every onReward call is forwarded as a reward.
        if (callback != null) {
            callback.onVideoReward(adPlatformId, scene);
        }
    }

    @Override
    public void onVideoComplete() {
        Rlog.d("AdsSignIn", " onVideoComplete");
        if (scene == LOAD_AD_VIDEO) {
            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsComplete", "platformName:2");
        } else {
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInComplete", "platformName:2");
        }
    }

    @Override
    public void onADClick() {
        Rlog.d("AdsSignIn", " onVideoADClick");
        if (scene == LOAD_AD_VIDEO) {
            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsClick", "platformName:2");
        } else {
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInClick", "platformName:2");
        }
    }

    @Override
    public void onADClose() {
        Rlog.d("AdsSignIn", " onVideoADClose");
        if(callback != null) {
            callback.onVideoADClosed(scene);
        }
    }

    @Override
    public void onError(AdError adError) {
        // When adError is null, msg stays null and the statistic text ends with "null".
        String msg = null;
        if (adError != null) {
            msg = String.format(Locale.getDefault(), "code: %d, msg: %s", adError.getErrorCode(), adError.getErrorMsg());
        }
        if (scene == LOAD_AD_VIDEO) {
            StatisticsHelper.statisticsStatInfo("SignInPageVideoAdsError", "platformName:2,error_info:" + msg);
        } else {
            StatisticsHelper.statisticsStatInfo("VideoAdsSignInError", "platformName:2,error_info:" + msg);
        }
        Rlog.d("AdsSignIn", "onVideoAdError:" + msg);
        if(callback != null) {
            callback.onVideoADError(scene);
        }

    }

    //----腾讯激励视频广告视频回调end----

    //--------------------------横幅广告样式广告begin----------------------------------

    /**
     * 拉取腾讯横幅广告
     */
    public void refreshAd(String appId, String posId)  {
        // Asks for a banner 340 wide with automatic height, and replaces any earlier request
        // object.
        nativeAd = new NativeExpressAD(activity, new ADSize(340, ADSize.AUTO_HEIGHT), appId, posId, this);
        // 视频用户可选参数
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0) // 设置wifi下自动播放视频，非wifi环境视频不会自动播放
                .setAutoPlayMuted(true).build();// 设置视频自动播放时默认静音

        nativeAd.setVideoOption(videoOption);
        // Requests a single ad; onADLoaded uses only the first view of the list.
        nativeAd.loadAD(1);
    }

    /**
     * 拉取广告错误
     * @param adError 错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
        String msg = null;
        if (adError != null) {
            msg = String.format(Locale.getDefault(), "code: %d, msg: %s", adError.getErrorCode(), adError.getErrorMsg());
        }
        Rlog.d("AdsSignIn", msg);
        StatisticsHelper.statisticsStatInfo("SignInPageAdsError", "platformName:2,error_info:" + msg);
        // Hides the banner area so a failed load leaves no empty space.
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.onADError();
        }
    }

    /**
     * 横幅广告加载成功后
     * @param list
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Rlog.d("AdsSignIn", "onADLoaded: " + list.size());
        // The old view is destroyed before the first element of the new list takes its place.
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        nativeAdView = list.get(0);
        // With no bound data, nothing is rendered or attached.
        if (nativeAdView != null && nativeAdView.getBoundData() != null) {
            // Only video-pattern banners get the media listener, whose callbacks only log.
            if (nativeAdView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                nativeAdView.setMediaListener(mediaListener);
            }
            // 调用render方法后sdk才会开始展示广告
            nativeAdView.render();

            // Without a container, as with the scene constructor, the banner is rendered but not
            // shown anywhere.
            if (adContainer == null) {
                return;
            }
            // Clears earlier children so the container holds only the newest banner.
            if (adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
            adContainer.addView(nativeAdView); 
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Rlog.d("AdsSignIn", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Rlog.d("AdsSignIn", "onRenderSuccess");

        // The success callback and the show statistic fire after rendering, not at load time.
        if (callback != null) {
            callback.onAdSuccess();
        }
        StatisticsHelper.statisticsStatInfo("SignInPageAdsShow", null);
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Rlog.d("AdsSignIn", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Rlog.d("AdsSignIn", "onADClicked");
        StatisticsHelper.statisticsStatInfo("SignInAdsClick", null);

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Rlog.d("AdsSignIn", "onADClosed");
        // Closing the banner is forwarded, but the container is not hidden here.
        if (callback != null) {
            callback.onADClosed();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Rlog.d("AdsSignIn", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Rlog.d("AdsSignIn", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Rlog.d("AdsSignIn", "onADCloseOverlay");
    }

    /**
     * Logs playback progress of video banners; onVideoInit, onVideoStart, onVideoPause and
     * onVideoComplete add the player state.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Rlog.d("AdsSignIn", "onVideoInit: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Rlog.d("AdsSignIn", "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Rlog.d("AdsSignIn", "onVideoCached");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Rlog.d("AdsSignIn", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Rlog.d("AdsSignIn", "onVideoStart: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Rlog.d("AdsSignIn", "onVideoPause: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Rlog.d("AdsSignIn", "onVideoComplete: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Rlog.d("AdsSignIn", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Rlog.d("AdsSignIn", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Rlog.d("AdsSignIn", "onVideoPageClose");
        }
    };

    /**
     * Formats the player as "{state:...,duration:...,position:...}" and returns an empty string
     * when there is no player.
     */
    private String describeVideoPlayer(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{" + "state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration() + ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return "";
    }


    /**
     * Destroys only the current banner view; the video ad objects are left alone.
     */
    public void setRecycl() {

        if(nativeAdView!=null){
            nativeAdView.destroy();
        }
    }

    /**
     * 签到广告加载的回调
     */
    public interface SignInAdCallback {
        /**
         * 激励视频广告加载成功
         *
         * @param scene 场景
         */
        void onVideoAdLoaded(int scene);

        /**
         * 激励视频奖励回调
         *
         * @param adPlatformId 广告平台id
         * @param scene        场景
         */
        void onVideoReward(String adPlatformId, int scene);

        /**
         * 激励视频加载失败时的回调
         *
         * @param scene 场景
         */
        void onVideoADError(int scene);

        /**
         * 用户点击关闭激励视频的事件
         *
         * @param scene 场景
         */
        void onVideoADClosed(int scene);

        /**
         * 视频展示过程发生异常的回调
         *
         * @param scene 场景
         */
        void onVideoADInterruptError(int scene);

        /**
         * 签到的横幅广告加载成功的回调
         */
        void onAdSuccess();

        /**
         * 签到的横幅广告加载失败的回调
         */
        void onADError();

        /**
         * 签到的横幅广告 关闭时回调
         */
        void onADClosed();

    }

}
