/*
 * Loads rewarded-video ads from two SDKs and plays them on request. setAdsVideoList stores the
 * entry list and starts a load for each usable entry, routing by platform id to loadTxVideoAD or
 * loadCsjVideoAD. Each entry gets an AdsVideoBean that holds the SDK ad object and a loaded flag.
 * SDK listener callbacks set that flag and forward load, reward, error and close events to the one
 * AdsVideoCallback, but only while the entry is still in the current list. showVideoAd reads the
 * bean and returns 0 when playback started, 1 for missing data or an unhandled platform, 2 when
 * the ad is not loaded yet, and 3 when a TX ad had to be reloaded.
 */
package com.bravavia.basic;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bravavia.basic.bean.AdsVideoBean;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.global.HttpConfig;
import com.bravavia.basic.helper.TTAdManagerHolder;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;
import java.util.Locale;

/**
 * @desc 封装的关于平台广告视频的辅助类：腾讯、穿山甲
 */
public class AdsVideoHelper {

    //关于广告视频回调接口
    public interface AdsVideoCallback {
        /**
         * 广告视频加载成功
         *
         * @param adsVideoBean
         */
        void onVideoAdLoaded(AdvertisementImage adsVideoBean);

        /**
         * 视频播放结束,获取奖励
         *
         * @param adsVideoBean
         */
        void onVideoReward(AdvertisementImage adsVideoBean);

        /**
         * 广告视频播放错误
         *
         * @param errorMsg
         */
        void onVideoADError(AdvertisementImage adsVideoBean, String errorMsg);

        /**
         * 广告视频关闭
         *
         * @param adsVideoBean
         */
        void onVideoADClosed(AdvertisementImage adsVideoBean);

        /**
         * 广告视播放中断错误
         */
        void onVideoADInterruptError(AdvertisementImage adsVideoBean);
    }

    /**
     * Log tag shared by every Rlog call in this class, including the SDK listener callbacks.
     */
    private static final String TAG = "HomeTopVideoAds";

    /**
     * These ids are compared with getPlatformId(). BD_SDK_ID has no branch in loadAllAdsVideo or
     * showVideoAd, so such entries are never loaded and showVideoAd returns 1 for them.
     */
    public static final int BD_SDK_ID = 1;
    public static final int TX_SDK_ID = 2;
    public static final int CSJ_SDK_ID = 3;

    /**
     * The current entry list. containsAds checks membership with List.contains, so events for an
     * entry that is no longer in this list are not forwarded to the callback.
     */
    private List<AdvertisementImage> mAdvertisementImages;
    private Activity mActivity;
    /**
     * The only event receiver. Every forwarding path checks it for null, so events that arrive
     * before setCallback is called are dropped. Set it before setAdsVideoList.
     */
    private AdsVideoCallback callback;

    public AdsVideoHelper(Activity activity) {
        mActivity = activity;
    }

    public void setCallback(AdsVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * Replacing the list starts loads right away. Calling it again reloads every usable entry and
     * gives each one a new AdsVideoBean.
     */
    public void setAdsVideoList(List<AdvertisementImage> advertisementImageList) {
        mAdvertisementImages = advertisementImageList;
        loadAllAdsVideo();
    }

    /**
     * 加载所有广告视频
     */
    private void loadAllAdsVideo() {
        // A null or empty list loads nothing.
        if (mAdvertisementImages == null || mAdvertisementImages.size() == 0) {
            return;
        }
        for (AdvertisementImage sdkEntry : mAdvertisementImages) {

            // Entries without an appId or adId get no new bean and no load request.
            if (sdkEntry == null || TextUtils.isEmpty(sdkEntry.getAppId()) ||
                    TextUtils.isEmpty(sdkEntry.getAdId())) {
                continue;
            }
            // A fresh bean drops this entry's earlier ad object and loaded flag. Both load methods
            // read getAdsVideoBean() without creating one, so a bean must be attached before
            // either public loader is called.
            sdkEntry.setAdsVideoBean(new AdsVideoBean());
            int sdkId = sdkEntry.getPlatformId();

            Rlog.d(TAG, "加载视频：广告平台 getPlatformId：" + sdkId);
            // Any other platform id falls to default, so the entry keeps its new, empty bean and
            // no load is started.
            switch (sdkId) {
                case TX_SDK_ID:
                    Rlog.d(TAG, "TX appId：" + sdkEntry.getAppId() + "  adId:" + sdkEntry.getAdId());
                    loadTxVideoAD(sdkEntry, sdkEntry.getAppId(), sdkEntry.getAdId());
                    break;
                case CSJ_SDK_ID:
                    Rlog.d(TAG, "CSJ appId：" + sdkEntry.getAppId() + "  adId:" + sdkEntry.getAdId());
                    loadCsjVideoAD(sdkEntry, sdkEntry.getAppId(), sdkEntry.getAdId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载腾讯视频广告
     *
     * @param appId
     * @param adId
     */
    public void loadTxVideoAD(final AdvertisementImage advertisementImage,
                              String appId, String adId) {
        // The listener captures this entry, so each SDK ad object reports events for its own
        // entry.
        RewardVideoAD rewardVideoAD = new RewardVideoAD(mActivity, appId, adId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Rlog.d(TAG, "onVideoAdLoad:" + "MainActivity load ad success ! ");

                if (advertisementImage == null) return;
                // onADLoad sets the loaded flag and notifies the callback. onVideoCached below
                // only sets the flag.
                advertisementImage.getAdsVideoBean().setVideoLoaded(true);

                if(callback != null && containsAds(advertisementImage)) {
                    callback.onVideoAdLoaded(advertisementImage);
                }
            }

            @Override
            public void onVideoCached() {
                Rlog.d(TAG, " onVideoCached");
                if (advertisementImage == null) return;
                advertisementImage.getAdsVideoBean().setVideoLoaded(true);
            }

            @Override
            public void onADShow() {
                Rlog.d(TAG, " onVideoADShow");
            }

            @Override
            public void onADExpose() {
                Rlog.d(TAG, " onVideoADExpose");
                // Exposure, click and completion statistics are tagged "platformName:2" for this
                // SDK.
                StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsShow",
                        "platformName:" + String.valueOf(TX_SDK_ID));
            }

            @Override
            public void onReward() {
                Rlog.d(TAG, " onVideoAdReward");
                //获取奖励
                if (advertisementImage != null && callback != null &&
                        containsAds(advertisementImage)) {
                    callback.onVideoReward(advertisementImage);
                }
            }

            @Override
            public void onADClick() {
                Rlog.d(TAG, " onVideoADClick");
                StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsClick",
                        "platformName:" + String.valueOf(TX_SDK_ID));
            }

            @Override
            public void onVideoComplete() {
                Rlog.d(TAG, " onVideoComplete");
                StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsComplete",
                        "platformName:" + String.valueOf(TX_SDK_ID));
            }

            @Override
            public void onADClose() {
                Rlog.d(TAG, " onVideoADClose");
                if (advertisementImage != null && callback != null &&
                        containsAds(advertisementImage)) {
                    callback.onVideoADClosed(advertisementImage);
                }
            }

            @Override
            public void onError(AdError error) {
                // The message reads, for example, "code: 5004, msg: ...". A null error gives a
                // null message, and the callback receives that null.
                String errorMsg = error != null ? String.format(Locale.getDefault(),
                                "code: %d, msg: %s", error.getErrorCode(), error.getErrorMsg()) :
                        null;
                Rlog.d(TAG, "onVideoAdError:" + errorMsg);
                if (advertisementImage != null && callback != null &&
                        containsAds(advertisementImage)) {
                    callback.onVideoADError(advertisementImage, errorMsg);
                }
            }
        });

        // The ad object is stored before loadAD so showTxVideoAd can find it. The flag is left
        // false until onADLoad or onVideoCached sets it.
        advertisementImage.getAdsVideoBean().setRewardVideoAD(rewardVideoAD);
        //请求加载广告
        rewardVideoAD.loadAD();
        advertisementImage.getAdsVideoBean().setVideoLoaded(false);
    }


    /**
     * 加载穿山甲视频广告
     *
     * @param appId
     * @param adId
     */
    public void loadCsjVideoAD(final AdvertisementImage advertisementImage,
                               String appId, String adId) {
        // Reads the stored user id with a default of 0, so setUserID receives "0" when none is
        // saved.
        int userId = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);


        // Builds the media-extra JSON by concatenation, with every value quoted. For example, adId
        // "123", adPlatformId 7 and version 10 give
        // {"cuid":"…","adId":"123","adPlatformId":"7","version":"10"}.
        String mediaExtra = "{\"cuid\":\""+ HttpConfig.CUID+"\",\"adId\":\""
            +adId+"\",\"adPlatformId\":\""+advertisementImage.getAdPlatformId()+"\",\"version\":\""+
            AppBuildConfig.VERSION_CODE+"\"}";
        Rlog.d(TAG,"mediaExtra："+mediaExtra);
        //TTAdManagerHolder.init可以尽早执行--如在Application中
        TTAdManagerHolder.init(mActivity, appId);
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        // Requests a portrait reward slot for adId with images accepted at 1080x1920.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                //用户id,必传参数
                .setUserID(String.valueOf(userId))
                //竖屏
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra(mediaExtra)
                .build();

        //将ttAdNative存入视频bean内
       advertisementImage.getAdsVideoBean().setTtAdNative(mTTAdNative);

        //请求广告
        mTTAdNative.loadRewardVideoAd(mAdSlot, new TTAdNative.RewardVideoAdListener() {
            // Only the SDK message is forwarded. The code is neither logged nor passed on.
            @Override
            public void onError(int code, String message) {
                Rlog.d(TAG, "csj onVideoAdError:" + message);
                if (advertisementImage != null && callback != null &&
                        containsAds(advertisementImage)) {
                    callback.onVideoADError(advertisementImage, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is stored and marked loaded before the callback runs, so a showVideoAd
                // call made from onVideoAdLoaded finds it ready.
                if (advertisementImage == null) return;
                //将ttRewardVideoAd对象保存到对应的广告视频bean内
                advertisementImage.getAdsVideoBean().setVideoLoaded(true);
                advertisementImage.getAdsVideoBean().setTtRewardVideoAd(ttRewardVideoAd);
                if(callback != null && containsAds(advertisementImage)) {
                    callback.onVideoAdLoaded(advertisementImage);
                }
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // CSJ statistics use the same event names as TX but are tagged
                        // "platformName:3".
                        StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsShow",
                                "platformName:" + String.valueOf(CSJ_SDK_ID));
                        Rlog.d(TAG, "csj onAdShow:");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsClick",
                                "platformName:" + String.valueOf(CSJ_SDK_ID));
                        Rlog.d(TAG, "csj onAdVideoBarClick:");
                    }

                    @Override
                    public void onAdClose() {
                        Rlog.d(TAG, "csj onVideoADClose");
                        if (advertisementImage != null && callback != null &&
                                containsAds(advertisementImage)) {
                            callback.onVideoADClosed(advertisementImage);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Rlog.d(TAG, "csj onVideoComplete");
                        StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsComplete",
                                "platformName:" + String.valueOf(CSJ_SDK_ID));
                    }

                    // A playback failure goes to onVideoADInterruptError, which is separate from
                    // the load failures sent to onVideoADError.
                    @Override
                    public void onVideoError() {
                        Rlog.d(TAG, "csj onVideoError");
                        if (advertisementImage != null && callback != null &&
                                containsAds(advertisementImage)) {
                            callback.onVideoADInterruptError(advertisementImage);
                        }
                    }

                    // The verify arguments are not inspected. Every call forwards onVideoReward.
                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        Rlog.d(TAG, "csj onRewardVerify");
                        //获取奖励
                        if (advertisementImage != null && callback != null &&
                                containsAds(advertisementImage)) {
                            callback.onVideoReward(advertisementImage);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // Caching only sets the loaded flag and does not notify the callback.
                if (advertisementImage == null) return;
                //设置为加载成功状态
                advertisementImage.getAdsVideoBean().setVideoLoaded(true);
            }
        });
    }


    /**
     * 播放特定的广告视频
     *
     * @param item
     * @return
     */
    public int showVideoAd(AdvertisementImage item) {
        //广告视频要展示的广告数据bean 为空
        if (item == null) {
            // 1 is the code for missing data, 2 for not loaded, 3 for reloading, and 0 for shown.
            return 1;
        }
        int platformId = item.getPlatformId();
        switch (platformId) {
            case TX_SDK_ID:
                return showTxVideoAd(item);
            case CSJ_SDK_ID:
                return showCsjVideoAd(item);
            default:
                break;
        }
        // Unhandled platform ids, including BD_SDK_ID, return 1.
        return 1;
    }

    /**
     * 展示腾讯广告视频
     *
     * @param item
     * @return
     */
    private int showTxVideoAd(AdvertisementImage item) {

        if (item == null) {
            return 1;
        }
        //查询该条广告信息对应的广告视频bean是否为空
        AdsVideoBean adsVideoBean = item.getAdsVideoBean();
        if (adsVideoBean == null) {
            return 1;
        }
        // 1 is returned when the bean or the stored ad object is missing.
        if (adsVideoBean.getRewardVideoAD() == null) {
            return 1;
        }
        //视频没有加载成功
        if (!adsVideoBean.isVideoLoaded()) {
            // 2 means a load is pending. The caller can retry after onVideoAdLoaded.
            return 2;
        }

        //存放着该条广告信息的广告
        RewardVideoAD rewardVideoAD = adsVideoBean.getRewardVideoAD();
        // 判断激励视频广告是否已经展示过
        if (rewardVideoAD.hasShown()) {
            // A shown TX ad cannot be replayed, so a new load starts and 3 is returned. The next
            // showVideoAd call returns 2 until the load completes.
            Rlog.e(TAG, "This onVideo has been shown before, reload new one...");
            // 此条广告已经展示过，无法再次展示，需要重新拉取广告

            rewardVideoAD.loadAD();
            adsVideoBean.setVideoLoaded(false);
            return 3;
        }
        // The ad plays only if at least 1000 ms remain before its expiry. For example, with
        // elapsedRealtime 50000 and an expire timestamp of 50800, 50000 < 49800 is false, so the
        // ad is reloaded and 3 is returned.
        long delta = 1000;
        //展示广告前判断广告是否已过期
        if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
            rewardVideoAD.showAD();//播放已加载好的广告
        } else {

            Rlog.e(TAG, "onVideo time expired! reload new one...");
            // 广告已经过期，无法展示，需要重新拉取广告
            rewardVideoAD.loadAD();
            adsVideoBean.setVideoLoaded(false);
            return 3;
        }

        // 0 means showAD was called.
        return 0;
    }


    /**
     * 展示穿山甲广告视频
     *
     * @param item
     * @return
     */
    private int showCsjVideoAd(AdvertisementImage item) {

        if (item == null) return 1;
        //查询该条广告信息对应的广告视频bean是否为空
        AdsVideoBean adsVideoBean = item.getAdsVideoBean();

        if (adsVideoBean == null) return 1;

        if (adsVideoBean.getTtRewardVideoAd() == null) return 1;

        //视频没有加载成功
        if (!adsVideoBean.isVideoLoaded()) return 2;

        Rlog.d(TAG, "show ad id ："+item.getAdId());
        // After showing, the flag is cleared and a new CSJ load starts at once. That load replaces
        // the native object, and on success the ad in this same bean, and attaches a new
        // interaction listener to the new ad.
        adsVideoBean.getTtRewardVideoAd().showRewardVideoAd(mActivity);
        // 此条广告已展示，无法再次展示，重新拉取广告
        adsVideoBean.setVideoLoaded(false);
        loadCsjVideoAD(item, item.getAppId(), item.getAdId());
        return 0;
    }


    /**
     * Returns false for a null or empty list, so no events are forwarded before setAdsVideoList
     * has been given entries.
     */
    private boolean containsAds(AdvertisementImage ads) {
        if(mAdvertisementImages == null || mAdvertisementImages.size() == 0) return false;
        return mAdvertisementImages.contains(ads);
    }
}
