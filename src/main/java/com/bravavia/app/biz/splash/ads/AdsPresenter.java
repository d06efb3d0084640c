/*
 * Runs the splash-screen ad flow for SplashActivity and decides when the activity may call
 * jump2Main. The own ad image's URL, play time and click target are captured first. The platform
 * settings then arrive, get the app type added on a pool thread, and come back through the
 * handler. showAdsByRules then picks either the own image or a third-party platform ad, using
 * daily counters, times and priority stored in shared preferences, which onAdPresent updates. The
 * canJump and completeAdTime flags tie the ad timer to the lifecycle: the jump happens once the
 * timer has finished and the activity is resumed, whichever comes second.
 */
package com.bravavia.app.biz.splash.ads;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.bravavia.app.activity.SplashActivity;
import com.bravavia.app.biz.splash.ads.ad_types.ThirdPartyAd;
import com.bravavia.basic.HostSettings;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.ImageLinkBean;
import com.bravavia.basic.bean.SplashAdsBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.global.HttpConfig;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.List;

public class AdsPresenter extends BaseActBizPresenter implements ThirdPartyAd.AdCallback, BaseOuterHandler.IMsgCallback {

    /**
     * The `what` sent when the ad timer ends or the ad is skipped; handleMessage also handles
     * `what` 4, which carries the platform settings bean posted from the pool thread.
     */
    public static final int MESSAGE_COMPLETE_AD_TIME = 0;

    /**
     * Screen size, set only in onCreate when the activity is task root; it is used as the resize
     * target for the own ad image.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Own ad image URL, set only by getAdvertisingImagesSuccess; while it is null or empty,
     * showImageAd skips the ad and jumps straight to main.
     */
    private String adImageUrl;

    /**
     * Cleared in onDestroy; every place here that sends a message first checks it for null, so
     * posts after destruction are dropped.
     */
    private BaseOuterHandler<AdsPresenter> handler = new BaseOuterHandler<>(this);
    /**
     * Set only when checkVersionGetAds takes its non-first-install branch, otherwise 0; it is
     * passed to the ad countdown and to showAds.
     */
    private long adRequestTime = 0L;
    /**
     * Copy of the saved day_ads_count, taken in showAdsByRules; onAdPresent saves it plus one and
     * treats 0 as the first ad of the day.
     */
    private int dayAdsCount = 0;

    /**
     * True while the activity is resumed and able to jump; a completion that arrives while it is
     * false only arms it, so the next onResume jumps.
     */
    private boolean canJump = false;
    //完成了广告计时
    private boolean completeAdTime = false;
    /**
     * Own ad play time; 0 means setPlayTime is never called, so the ad keeps its own default
     * duration.
     */
    private int playTime;
    /**
     * Current ad, either from AdsLogic.createAd or the anonymous subclass in showImageAd; the skip
     * button cancels its timer.
     */
    private ThirdPartyAd thirdPartyAd;

    @Override
    protected BaseActBizModel getBizModel() {
        // Goes through createModel so a subclass can supply a different AdsBizModel; the other
        // methods cast mModel to that type.
        return createModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is assumed to be SplashActivity. When it is not task root, the skip listener
        // and screen size stay unset and the method ends here.
        if (mHostActivity != null && ((SplashActivity) mHostActivity).isTaskRoot()) {
            setSkipAdListener();
            screenWidth = DisplayUtil.getScreenWidth(mHostActivity);
            screenHeight = DisplayUtil.getScreenHeight(mHostActivity);
        } else {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume canJump is false, so there is no jump and the flag is only armed. If
        // a completion arrived while paused, it set canJump to true, so returning to the activity
        // jumps here.
        Rlog.d("SplashLogic", "onResume  canJump:" + canJump);
        if (canJump) {
            ((SplashActivity) mHostActivity).jump2Main();
        }
        Rlog.d("SplashLogic", "onResume  canJump set true");
        // Armed so that a completion message arriving later jumps at once in handleMessage.
        canJump = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While in the background, a completion cannot jump; it only sets canJump back to true for
        // the next onResume.
        canJump = false;
        Rlog.d("SplashLogic", "onPause  canJump set false");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending completion or settings message, so jump2Main and showAdsByRules
            // cannot run after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_COMPLETE_AD_TIME:
                Rlog.d("SplashLogic", "完成了广告计时");
                // Completion always marks the timer done; the jump happens now only if the
                // activity is resumed.
                completeAdTime = true;
                if (canJump) {
                    ((SplashActivity) mHostActivity).jump2Main();
                } else {
                    Rlog.d("SplashLogic", "onADDismissed  canJump set true");
                    canJump = true;
                }
                break;
            case 4:
                // Bean prepared by getAdPlatformSuccess with its app type already set; the rules
                // run here on the handler's thread rather than on the pool thread.
                SplashAdsBean adsBean = (SplashAdsBean) msg.obj;
                showAdsByRules(adsBean);
                break;
        }
    }

    protected AdsBizModel createModel() {
        return new AdsBizModel();
    }


    public boolean isCompleteAdTime() {
        return completeAdTime;
    }

    public void setCompleteAdTime(boolean completeAdTime) {
        this.completeAdTime = completeAdTime;
    }

    /**
     * Reads the saved version name and the oneInstall flag; when neither shows a previous install,
     * for example an empty version name with oneInstall at its default "0", nothing happens.
     */
    public void checkVersionGetAds() {
        //获取保存的版本号
        String versionName = (String) CCSPUtil.get(mHostActivity, "versionName", "");
        String oneInstall = (String) CCSPUtil.get(mHostActivity, "oneInstall", "0");
        if (!"".equals(versionName) || "1".equals(oneInstall)) {
            Rlog.d("SplashLogic", "非第一次安装");
            // The time of this request, later given to every ad countdown.
            adRequestTime = System.currentTimeMillis();
            ((AdsBizModel) mModel).notifyAdvertisingImagesFail();
            // Hides the pager and shows the default splash bar while the ad data loads.
            if (((SplashActivity) mHostActivity).viewPage != null) {
                ((SplashActivity) mHostActivity).viewPage.setVisibility(View.GONE);
            }
            if (((SplashActivity) mHostActivity).defaultSplashBar != null) {
                ((SplashActivity) mHostActivity).defaultSplashBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void getAdvertisingImagesSuccess(List<AdvertisementImage> adList) {
        if (adList != null) {
            Rlog.d("SplashLogic", "getAdvertisingImagesSuccess adList.size" + adList.size());
        }
        ((AdsBizModel) mModel).notifyAdPlatformFail();
        Rlog.d("SplashLogic", "请求  getAdPlatform");
        if (adList != null && adList.size() > 0) {
            AdvertisementImage advertisementImage = adList.get(0);
            if (advertisementImage == null) {
                return;
            }
            // Shield grades and the saved user grades are both comma lists; one shared entry, such
            // as "A,B" against "B", returns before adImageUrl and playTime are set.
            if (!TextUtils.isEmpty(advertisementImage.getShieldGrades())) {
                String[] shieldGrades = TextUtils.split(advertisementImage.getShieldGrades(), ",");
                String userGrades = (String) CCSPUtil.get(mHostActivity, "userGrades", "");
                if (!TextUtils.isEmpty(userGrades) && hasShieldedGrade(shieldGrades, TextUtils.split(userGrades.trim(), ","))) {
                    return;
                }
            }

            // Only the first entry is used, and only its URL and play time are kept; the image is
            // loaded later by showImageAd.
            adImageUrl = advertisementImage.getSixPictureUrl();   //自己的广告图片
            Rlog.d("SplashLogic", "getAdvertisingImagesSuccess url:" + adImageUrl);
            playTime = advertisementImage.getPlayTime();
            Rlog.d("SplashLogic", "getAdvertisingImagesSuccess playTime" + advertisementImage.getPlayTime());
            final ImageLinkBean imageLinkBean = advertisementImage.getImageLinkBean();
            if (imageLinkBean != null) {
                final String linkType = advertisementImage.getImageLinkBean().getLinkType();
                String linkUrl = advertisementImage.getImageLinkBean().getWebLink();
                // "-1" when the ad has no link parameter JSON, which makes the click handler below
                // do nothing.
                final String linkFlag = TextUtils.isEmpty(advertisementImage.getLinkParametersJson()) ? "-1" : "1";
                ((SplashActivity) mHostActivity).adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Link type "1" opens a game detail page by apk id, "2" opens a web page,
                        // and any other type is ignored.
                        if ("-1".equals(linkFlag)) {
                            return;
                        }
                        if ("1".equals(linkType)) {
                            if (!TextUtils.isEmpty(imageLinkBean.getApkId())) {
                                int apkId = Integer.valueOf(imageLinkBean.getApkId());
                                int taskId = -1;
                                // A task id of 0 is passed on as -1.
                                if (imageLinkBean.getTaskId() != 0) {
                                    taskId = imageLinkBean.getTaskId();
                                }
                                GlobalJumpUtil.launchGameDetail(mHostActivity, imageLinkBean.getApkName(), apkId, taskId, "task");
                            }
                            return;
                        }
                        if ("2".equals(linkType)) {
                            if (TextUtils.isEmpty(imageLinkBean.getWebLink())) {
                                return;
                            }
                            if (!TextUtils.isEmpty(imageLinkBean.getWebLink().trim())) {
                                // The separator depends on whether the link already has a query: a
                                // link without "?" gets "?client=android", one with "?" gets
                                // "&client=android".
                                String char_ = "?";
                                if (imageLinkBean.getWebLink().contains(char_)) {
                                    char_ = "&";
                                }
                                char_ = char_ + "client=android";
                                Rlog.d("webUrl", "imageLinkBean.getWebLink():" + imageLinkBean.getWebLink());

                                // The current time is appended as random, so each click builds a
                                // different URL.
                                final String url = imageLinkBean.getWebLink()
                                        + char_
                                        + "&random="
                                        + System.currentTimeMillis()
                                        //添加app版本号
                                        + "&version=" + "1.0.05"
                                        + "&activityVersion=" + HttpConfig.ACTICITY_VERSION;
                                StringBuilder myUrlStr = new StringBuilder(url);

                                //如果已登录且链接是本应用的域名如下:
                                if (!DataManager.instance().getSpFetcher().isUserNotLogin() && HostSettings.isOwnHost(url)) {
                                    String userId = String.valueOf(CCSPUtil.get(mHostActivity, "userId", 0));
                                    String sessionId = String.valueOf(CCSPUtil.get(mHostActivity, "session_id", ""));
                                    String StringPhoneNumber = String.valueOf(CCSharedData.getUserData("user_bind_phone"));
                                    String accessToken = String.valueOf(CCSPUtil.get(mHostActivity, "access_token", ""));

                                    String urlAccess = "&userId=" + userId +
                                            "&sessionId=" + sessionId +
                                            "&mobilePhone=" + StringPhoneNumber +
                                            "&accessToken=" + accessToken;
                                    myUrlStr.append(urlAccess);
                                }
                                // No launch from a finishing activity; isDestroyed exists only
                                // from API 17, hence the version guard.
                                if (((SplashActivity) mHostActivity).isFinishing()) {
                                    return;
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((SplashActivity) mHostActivity).isDestroyed()) {
                                    return;
                                }
                                // Both branches open the same URL; they differ only in the final
                                // boolean given to launchWeb.
                                if ("1".equals(advertisementImage.getUseGoback())) {
                                    //日志中不输出登录凭据
                                    Rlog.d("web_jump", "PadFragmentUrl:" + url);
                                    Rlog.d("web_jump", "PadFragmentTitle:" + advertisementImage.getPictureName());
                                    GlobalJumpUtil.launchWeb(mHostActivity, "red_finger_web", advertisementImage.getPictureName(), myUrlStr.toString(), false);
                                } else {
                                    GlobalJumpUtil.launchWeb(mHostActivity, "red_finger_web", advertisementImage.getPictureName(), myUrlStr.toString(), true);
                                }
                            }
                        }
                    }
                });
            }

            Rlog.d("SplashLogic", "showSplashThumb");
        }
    }

    public void getAdvertisingImagesFail() {
        // adImageUrl is left as it was, so the platform rules still run and fall back to it.
        Rlog.d("SplashLogic", "ad request net fail");
        ((AdsBizModel) mModel).notifyAdPlatformFail();
        Rlog.d("SplashLogic", "请求  getAdPlatform");
    }

    public void getAdPlatformSuccess(final SplashAdsBean bean) {
        // A null bean skips every rule and shows the own image.
        if (null == bean) {
            Rlog.d("SplashLogic", "接口返回数据异常：adsBean = null");
            showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
        } else {
            Gson gson = new Gson();
            final String adsJson = gson.toJson(bean);
            Rlog.d("SplashLogic", "adsJson：" + adsJson);
            // The raw settings are saved as JSON before the app type is added.
            CCSPUtil.put(mHostActivity, "splash_ads_json", adsJson);
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    // The app type is computed on a pool thread and handed back as message 4; the
                    // handler check drops the result if onDestroy already ran.
                    String appType = ApkUtils.checkApkType(mHostActivity);
                    bean.setAppType(appType);
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 4;
                        message.obj = bean;
                        handler.sendMessage(message);
                    }
                }
            });
        }

    }

    public void getAdPlatformFail() {
        // With no platform settings, only the own image can be shown.
        Rlog.d("SplashLogic", "getAdPlatformFail");
        showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
    }

    private void setSkipAdListener() {
        // Set only from onCreate on the task-root path.
        if (((SplashActivity) mHostActivity).skipAdView != null) {
            ((SplashActivity) mHostActivity).skipAdView.setOnClickListener(this::onSkipAdClick);
        }
    }

    private void onSkipAdClick(View view) {
        Rlog.d("SplashLogic", "skipAdView onClick");
        // Stops the running countdown so it cannot finish again after the skip, then posts the
        // completion message, which jumps if the activity is resumed.
        if (thirdPartyAd != null) {
            if (thirdPartyAd.getTime() != null) {
                thirdPartyAd.getTime().cancel();
            }
        }

        if (handler == null) {
            Rlog.d("SplashLogic", "updateHandler null");
            return;
        }
        Message message = new Message();
        message.what = MESSAGE_COMPLETE_AD_TIME;
        handler.sendMessage(message);
    }

    private void showAdsByRules(SplashAdsBean bean) {
        // Rules run in a fixed order: the day reset, own image first each day, app type or install
        // day, an empty list, the daily limit, the interval, the picked platform, then its shield
        // grades. Any rule that fails shows the own image instead.
        Rlog.d("ApkCondition", "checkForUpdate" + "  time:" + SystemClock.currentThreadTimeMillis() + "  apkType:" + bean.getAppType());
        int adSwitch = bean.getAdSwitch();
        int adCount = bean.getAdCount();
        long adIntervalTime = bean.getAdIntervalTime();
        List<SplashAdsBean.PlatformsBean> platformList = bean.getPlatforms();

        Rlog.d("SplashLogic", "冷启动 getAdPlatformSuccess onOff：" + adSwitch + " dayCount：" + adCount + " intervalTime：" + adIntervalTime);

        // A third-party ad is considered only when the switch is 1 and the daily limit is above 0.
        if (1 == adSwitch && adCount > 0) {
            //首次安装时间
            long firstInstallTime = (long) CCSPUtil.get(mHostActivity, "first_install_ads_time", (long) 0);
            //当天首次展示第三方广告的时间
            long firstTime = (long) CCSPUtil.get(mHostActivity, "first_of_day_ads_time", (long) 0);

            long currentTimeMillis = System.currentTimeMillis();
            //上次展示广告的时间：默认为当前时间减去一个广告间隔时间
            long lastAdsTime = (long) CCSPUtil.get(mHostActivity, "last_ads_time", currentTimeMillis - adIntervalTime);
            //当天第一次展示自己广告的时间
            long dayFirstAdsTime = (long) CCSPUtil.get(mHostActivity, "first_ads_time", (long) 0);

            Rlog.d("SplashLogic", "上次展示第三方广告的时间：" + lastAdsTime);
            Rlog.d("SplashLogic", "现在时间：" + currentTimeMillis);

            String firstInstall = TimeUtil.LongToDate(firstInstallTime);
            String lastAdsDate = TimeUtil.LongToDate(lastAdsTime);
            String nowDate = TimeUtil.LongToDate(currentTimeMillis);
            String firstTimeDate = TimeUtil.LongToDate(dayFirstAdsTime);

            Rlog.d("SplashLogic", "上次展示广告的日期：" + TimeUtil.LongToDateTime(lastAdsTime));
            Rlog.d("SplashLogic", "现在日期：" + TimeUtil.LongToDateTime(currentTimeMillis));
            Rlog.d("SplashLogic", "当天第一次展示小貓广告的日期：" + TimeUtil.LongToDateTime(dayFirstAdsTime));

            // A new day is detected by comparing today with the date saved in first_ads_time. On a
            // new day the count, priority, failed list and own-shown flag are reset, and now is
            // saved as that day's first time.
            if (!firstTimeDate.equals(nowDate)) {
                Rlog.d("SplashLogic", "-----------不是同一天，广告展示次数，存储展示优先级，失败广告平台 置零----------");
                dayAdsCount = 0;
                CCSPUtil.put(mHostActivity, "day_ads_count", 0);
                CCSPUtil.put(mHostActivity, "last_ads_priority", -1);
                CCSPUtil.put(mHostActivity, "splash_ads_failed_json", "");
                CCSPUtil.put(mHostActivity, "splash_ advertising_show", 0);
                CCSPUtil.put(mHostActivity, "first_ads_time", currentTimeMillis);

            } else {
                Rlog.d("SplashLogic", "---------------同一天，开始筛选失败广告平台---------------");
                // On the same day, the list returned by markFailedPlatforms is used from here on.
                platformList = AdsLogic.markFailedPlatforms(mHostActivity, platformList);
            }
            int advertisingShow = (int) CCSPUtil.get(mHostActivity, "splash_ advertising_show", 0);
            // Flag 0 means no own image has been shown since the daily reset. The first launch of
            // a day shows the own image if there is a URL; showImageAd sets the flag to 1, so
            // later launches that day go on to the platform rules.
            if (advertisingShow == 0) {
                if (!TextUtils.isEmpty(adImageUrl)) {
                    Rlog.d("SplashLogic", "每日首次优先展示自己的广告");
                    showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
                    return;
                }
            }
            // App type "1", or a launch on the install date, always gets the own image.
            if ("1".equals(bean.getAppType())) {
                Rlog.d("SplashLogic", "首次安装");
                showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
                return;
            } else {
                if (nowDate.equals(firstInstall)) {
                    Rlog.d("SplashLogic", "首次安装的时间没过一个自然日");
                    showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
                    return;
                }
            }

            if (platformList == null || platformList.size() == 0) {
                Rlog.d("SplashLogic", "第三方广告列表为空");
                showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
                return;
            }

            // Read again after the possible day reset, so it is 0 on a new day.
            dayAdsCount = (int) CCSPUtil.get(mHostActivity, "day_ads_count", 0);
            long distanceLastTime = currentTimeMillis - lastAdsTime;    //现在离上次展示时间差

            boolean isReset = false;

            //如果当前时间小于当日首次展示广告时间，重置当天的展示次数
            if (currentTimeMillis - firstTime < 0) {
                Rlog.d("SplashLogic", "终端当前时间小于第一次展示的时间， 重置当前展示的广告次数");
                isReset = true;
                dayAdsCount = 0;
                CCSPUtil.put(mHostActivity, "day_ads_count", 0);
            }
            //如果是同一天并且当日展示次数已到限制
            if (lastAdsDate.equals(nowDate) && dayAdsCount >= adCount) {
                Rlog.d("SplashLogic", "是同一天且当日展示次数已到限制：" + dayAdsCount);
                showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
                return;
            } else {
                //第三方广告展示的时间间隔小于限定值且未重置，不展示第三方广告
                Rlog.d("SplashLogic", "上一次展示的时间间隔：" + Math.abs(distanceLastTime) + "毫秒");

                // The absolute gap means a clock set backwards is also held to the interval.
                if (Math.abs(distanceLastTime) < adIntervalTime && !isReset) {
                    Rlog.d("SplashLogic", "上一次展示的时间不足" + adIntervalTime + "毫秒");
                    showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
                    return;
                }
            }

            //从接口数据列表中拿出可以展示的广告
            int lastPriority = (int) CCSPUtil.get(mHostActivity, "last_ads_priority", -1);
            Rlog.d("SplashLogic", "上次保存的优先级:" + lastPriority);

            SplashAdsBean.PlatformsBean adsBean = AdsLogic.pickNextPlatform(mHostActivity, platformList, lastPriority);
            if (adsBean == null) {
                showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
                return;
            }
            // The same grade shielding as the own ad, applied here per platform.
            if (!TextUtils.isEmpty(adsBean.getAdShieldGrades())) {

                String[] shieldGrades = TextUtils.split(adsBean.getAdShieldGrades(), ",");
                String userGrades = (String) CCSPUtil.get(mHostActivity, "userGrades", "");
                if (!TextUtils.isEmpty(userGrades) && hasShieldedGrade(shieldGrades, TextUtils.split(userGrades.trim(), ","))) {
                    showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
                    return;
                }

            }
            showThirdPartyAd(adsBean, adRequestTime);

        } else {
            Rlog.d("SplashLogic", "getAdPlatformSuccess 未开启第三方广告或展示次数不大于0");
            showImageAd(((SplashActivity) mHostActivity).adView, adImageUrl, screenWidth, screenHeight);
        }


    }


    /**
     * 展示第三方平台广告
     *
     * @param adsBean 需要展示的平台数据
     * @param time    请求时间
     */
    private void showThirdPartyAd(SplashAdsBean.PlatformsBean adsBean, long time) {
        // When createAd gives no ad, the completion is posted at once, so the splash moves on
        // without one.
        thirdPartyAd = AdsLogic.createAd(mHostActivity, handler, ((SplashActivity) mHostActivity).adsContainer, ((SplashActivity) mHostActivity).skipAdView, this,
                playTime, adsBean, time);
        if (thirdPartyAd != null) {
            thirdPartyAd.setCallback(this);
            // A play time of 0 leaves the platform ad's own duration.
            if (playTime != 0) {
                thirdPartyAd.setPlayTime(playTime);
            }
            thirdPartyAd.showAds(adsBean, adsBean.getAppId(), adsBean.getAdId(), time);
            // Counts the start of a show, before onAdPresent reports that the ad appeared.
            StatisticsHelper.statisticsStatInfo("adsStartShowCount", "platformName:" + adsBean.getPlatformName());
        } else {
            sendCompleteMessage();
        }
    }

    private boolean hasShieldedGrade(String[] shieldGrades, String[] userGrades) {
        // True on the first equal pair; null user entries are skipped, and an empty shield list
        // gives false.
        for (String shieldGrade : shieldGrades) {
            for (String userGrade : userGrades) {
                if (userGrade == null) {
                    continue;
                }
                if (shieldGrade.equals(userGrade)) {
                    Rlog.d("SplashLogic", "上次登录的用户有需要屏蔽的设备等级：" + shieldGrade);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 直接展示自己的闪屏广告
     *
     * @param draweeView 展示广告的view
     * @param url        广告图片地址
     */
    private void showImageAd(final SimpleDraweeView draweeView, String url, int width, int height) {
        //保存已经展示了自己的广告
        CCSPUtil.put(mHostActivity, "splash_ advertising_show", 1);
        Rlog.d("SplashLogic", "展示小貓活动广告  url：" + url);
        // The own-shown flag is set even when there is no URL, so that day's own-ad slot is used
        // up. Without a URL the jump happens at once, without waiting for canJump.
        if (TextUtils.isEmpty(url)) {
            Rlog.d("SplashLogic", "url为空，展示默认");
            completeAdTime = true;
            ((SplashActivity) mHostActivity).jump2Main();
            return;
        }

        // Empty anonymous subclass that reuses ThirdPartyAd's countdown for the own image; keeping
        // it in thirdPartyAd lets the skip button cancel it.
        thirdPartyAd = new ThirdPartyAd(mHostActivity, handler, ((SplashActivity) mHostActivity).adsContainer, ((SplashActivity) mHostActivity).skipAdView) {
        };

        if (playTime != 0) {
            thirdPartyAd.setPlayTime(playTime);
        }

        // Without a view the countdown still runs, so the completion message still arrives.
        if (draweeView == null) {
            Rlog.d("SplashLogic", "draweeView为空，展示默认");
            if (thirdPartyAd != null) {
                thirdPartyAd.countdown(((SplashActivity) mHostActivity).skipAdView, adRequestTime);
            } else {
                completeAdTime = true;
            }
            return;
        }

        // The countdown starts before the image request, so load time counts toward the play time.
        if (thirdPartyAd != null) {
            //自己的广告计时时间
            thirdPartyAd.countdown(((SplashActivity) mHostActivity).skipAdView, adRequestTime);
        }

        draweeView.setVisibility(View.VISIBLE);

        // Decoded at screen size; setOldController reuses the view's current controller.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        PipelineDraweeControllerBuilder controller =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(draweeView.getController());

        controller.setControllerListener(new BaseControllerListener<ImageInfo>());

        DraweeController draweeController = controller.build();
        draweeView.setController(draweeController);
    }

    private void sendCompleteMessage() {
        // Called when createAd gives no ad; the null check covers a call after onDestroy.
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = MESSAGE_COMPLETE_AD_TIME;
        handler.sendMessage(message);
    }

    @Override
    public void onAdPresent(String platformName, boolean isSecAd) {
        Rlog.d("SplashLogic", "onADPresent");
        // The ad views are shown only once the platform reports the ad as present.
        if (((SplashActivity) mHostActivity).adsContainer != null) {
            ((SplashActivity) mHostActivity).adsContainer.setVisibility(View.VISIBLE);
        }
        if (((SplashActivity) mHostActivity).skipAdView != null) {
            ((SplashActivity) mHostActivity).skipAdView.setVisibility(View.VISIBLE);
        }
        long currentTimeMillis = System.currentTimeMillis();
        //当天展示数=0(即:为当天第一个广告)
        if (dayAdsCount == 0) {
            CCSPUtil.put(mHostActivity, "first_of_day_ads_time", currentTimeMillis);
        }
        CCSPUtil.put(mHostActivity, "last_ads_time", currentTimeMillis);
        Rlog.d("SplashLogic", "保存展示广告成功的时间：" + currentTimeMillis);
        CCSPUtil.put(mHostActivity, "day_ads_count", dayAdsCount + 1);
        // Secondary ads are counted under separate statistics keys.
        if (!isSecAd) {
            StatisticsHelper.statisticsStatInfo("AdsAdShowCount", "platformName:" + platformName);
        } else {
            StatisticsHelper.statisticsStatInfo("AdsSecAdShowCount", "platformName:" + platformName);
        }
    }

    @Override
    public void onAdDismissed() {
        Rlog.d("SplashLogic", "onADDismissed canJump:" + canJump);
        // When resumed, it posts the completion, and handleMessage jumps. Otherwise it only arms
        // canJump, and no message is sent; the jump then happens in the next onResume.
        completeAdTime = true;
        if (canJump) {
            if (handler != null) {
                Message message = new Message();
                message.what = AdsPresenter.MESSAGE_COMPLETE_AD_TIME;
                handler.sendMessage(message);
            }
        } else {
            Rlog.d("SplashLogic", "onADDismissed  canJump set true");
            canJump = true;
        }
    }

    @Override
    public void onAdClicked(String platformName, boolean isSecAd) {
        // Marks the timer done for isCompleteAdTime callers, but does not jump or post a message
        // itself.
        completeAdTime = true;
        Rlog.d("SplashLogic", "onADClicked");
        if (!isSecAd) {
            StatisticsHelper.statisticsStatInfo("AdsAdClickCount", "platformName:" + platformName);
        } else {
            StatisticsHelper.statisticsStatInfo("AdsSecAdClickCount", "platformName:" + platformName);
        }
    }
}
