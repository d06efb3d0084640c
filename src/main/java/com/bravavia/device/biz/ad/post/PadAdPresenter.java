/*
 * Drives the top ad carousel of the pad (device list) fragment. The model loads ads and
 * onAdListLoaded sorts them by type. Plain ads go straight into a horizontal RecyclerView with a
 * pager snap helper. Ads carrying an adPlatformId go to AdsVideoHelper, whose callbacks add each
 * video ad once it has loaded. Per-user preference counters and an MD5 of the plain-ad list decide
 * whether the bar opens by default, and the GlobalUtil flags needRefreshDevTopAdsList and
 * needJudgeShowDevAd link reloads and warm-start checks across lifecycle calls. A video click sets
 * rewardPending, and the reward set later through setVideoReward is shown once when the video
 * closes or the fragment resumes.
 */
package com.bravavia.device.biz.ad.post;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.bravavia.basic.AdsVideoHelper;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.bean.ImageLinkBean;
import com.bravavia.basic.bean.NoticePopupBean;
import com.bravavia.basic.bean.VideoRewardBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.dialog.RemindBuyVipDialog;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.device.PadLayoutUtil;
import com.bravavia.device.adapter.HomeAdAdapter;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.helper.PostAdListUtil;
import com.bravavia.device.view.impl.PadFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PadAdPresenter extends BaseFragBizPresenter<PadFragment, PostAdBizModel>
        implements AdsVideoHelper.AdsVideoCallback {
    //视频广告点击是否拦截（非VIP）的开关
    private String padCountSwitch = "1";
    /**
     * Replaced each time setupAdList runs, so any code holding an older adapter stops updating the
     * list.
     */
    private HomeAdAdapter adapter;
    private GravityPagerSnapHelper snapHelper;
    /**
     * Backing data for the adapter. It is cleared and refilled by showAdList, gains loaded video
     * ads in onVideoAdLoaded, and loses its first entry when the message-page notice is clicked.
     */
    private List<AdvertisementImage> adList = new ArrayList<>();
    /**
     * When non-null, showAdList puts a synthetic notice item at the front of the list. A click
     * through to the message page then marks this notice as not to be shown and drops index 0.
     */
    private NoticePopupBean.ResultInfoBean noticePopup;
    //二次填充
    private AdsVideoHelper adsVideoHelper;
    /**
     * Filled as a side effect of filterNormalAds with every ad that has a non-empty adPlatformId,
     * then handed to AdsVideoHelper.
     */
    private List<AdvertisementImage> videoAdList = new ArrayList<>();
    /**
     * Set only after showVideoAd returns 0. It is consumed together with videoReward in
     * showPendingRewardTip, so the tip needs both a started video and a received reward.
     */
    private boolean rewardPending = false;
    private VideoRewardBean videoReward;

    @Override
    protected PostAdBizModel getBizModel() {
        // Delegates to createModel so a subclass can override that method and supply a different
        // PostAdBizModel.
        return createModel();
    }

    protected PostAdBizModel createModel() {
        return new PostAdBizModel();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater,
                             View contentView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, contentView, savedInstanceState);
        setupAdList();
        // On the first creation snapHelper is still null, so setupAdList skipped its reattach
        // step. The helper is therefore created and attached here.
        if (null == snapHelper) {
            snapHelper = new GravityPagerSnapHelper(Gravity.START);
        }
        snapHelper.attachToRecyclerView(mHostFragment.irvAd);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A reload happens only when some other code has raised the global flag. Clearing
        // needJudgeShowDevAd here makes the checkWarmBootAd call below return at once, so a fresh
        // load never triggers a warm-start expansion in the same onStart.
        if (GlobalUtil.needRefreshDevTopAdsList && mModel != null) {
            mModel.loadAd("LBGG");
            GlobalUtil.needRefreshDevTopAdsList = false;
            GlobalUtil.needJudgeShowDevAd = false;
        }
        checkWarmBootAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment has just changed the pad layout params, the layout manager,
        // decoration, adapter and snap helper are rebuilt to match.
        if (mHostFragment.checkJustSetPadLayoutParams()) {
            setupAdList();
        }
        // Covers a reward that arrived while the fragment was in the background after the video
        // closed.
        showPendingRewardTip();
    }

    @Override
    public void onDestroy() {
        noticePopup = null;
        super.onDestroy();
    }

    /**
     * Builds a new horizontal layout manager and a new adapter on each call. The adapter is still
     * created when irvAd is null, so later notifyDataSetChanged calls have a target.
     */
    public void setupAdList() {
        InnerRecyclerView irvAd = mHostFragment.irvAd;
        LinearLayoutManager llm = new LinearLayoutManager(mHostFragment.getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (irvAd != null) {
            irvAd.setLayoutManager(llm);
            irvAd.setNestedScrollingEnabled(false);
            PadLayoutUtil.setupAdItemDecoration(mHostFragment.getActivity(), irvAd);
        }

        adapter = new HomeAdAdapter(mHostFragment.getActivity(), adList, 5);
        adapter.setOnAdItemClickListener(new HomeAdAdapter.OnAdItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position can be stale if adList shrank between layout and click, for example
                // after the notice item was removed.
                if (adList == null || position >= adList.size()) {
                    return;
                }
                onAdClicked(adList.get(position));
            }
        });
        if (irvAd != null) {
            irvAd.setAdapter(adapter);
        }
        // The old helper is detached from the view before a fresh one is attached to the current
        // irvAd. This keeps two snap helpers from acting on the same list.
        if (null != snapHelper) {
            snapHelper.attachToRecyclerView(null);
            snapHelper = null;
            snapHelper = new GravityPagerSnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(irvAd);
        }
    }

    public void clearAdList() {
        adList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isAdListEmpty() {
        return adList == null || adList.isEmpty();
    }

    /**
     * Ignored when the fragment is no longer alive or the platform code is empty. The full
     * classification map still goes to the fragment, so the "LBGG" group is only one of the
     * results.
     */
    public void onAdListLoaded(String platformCode,
                               List<AdvertisementImage> adBeans) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)
                || TextUtils.isEmpty(platformCode)) {
            return;
        }
        Map<String, List<AdvertisementImage>> classify = PostAdListUtil.classifyPostAdTypes(adBeans);
        showAdList("LBGG", classify.get("LBGG"));
        mHostFragment.getAdSuccess(platformCode, classify);
    }

    /**
     * Rebuilds adList and videoAdList from scratch, refreshes the carousel, and then decides
     * whether the ad bar opens by default. Both lists are cleared first, so repeated loads never
     * stack items.
     */
    private void showAdList(String flag, List<AdvertisementImage> advertisementImageList) {
        adList.clear();
        videoAdList.clear();
        Rlog.d("adItem", "getAdSuccess");
        if (noticePopup != null) {
            Rlog.d("adItem", "getAdSuccess noticePopupBean != null:" + noticePopup.getUserNoticeId());
            AdvertisementImage advertisement = new AdvertisementImage();
            advertisement.setRemark(noticePopup.getNoticeContent());
            advertisement.setNotice(true);
            Rlog.d("adItem", "getAdSuccess getNoticeContent ：" + advertisement.getRemark());
            //通知项点击跳转到消息页
            advertisement.setLinkParametersJson("{\"linkType\":\"3\",\"appPageType\":\"2\"}");
            advertisement.setReorder(-1);
            adList.add(advertisement);
        }
        //过滤掉视频广告
        List<AdvertisementImage> advertisementImageListWithOutVideo = filterNormalAds(advertisementImageList);
        if (advertisementImageListWithOutVideo != null) {
            adList.addAll(advertisementImageListWithOutVideo);
        }
        Rlog.d("deviceFragment", "get ad list advertiseImageList:" + adList.size());
        if (adapter == null) {
            setupAdList();
        } else {
            adapter.notifyDataSetChanged();
        }

        // Video ads are not shown yet. They are handed to the helper, and each one enters adList
        // only when onVideoAdLoaded reports it.
        if (videoAdList != null && videoAdList.size() > 0
                && LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            if (adsVideoHelper == null) {
                adsVideoHelper = new AdsVideoHelper(mHostFragment.getActivity());
                adsVideoHelper.setCallback(this);
            }
            adsVideoHelper.setAdsVideoList(videoAdList);
        }

        // With nothing to show, the default-open decision is skipped. The PAD_ADS_NEED_SHOW and
        // ISFIRSTSHOWAD flags also stay set for the next load.
        if (adList.size() == 0) {
            mHostFragment.setLayoutStatus();
            return;
        }

        //是否今日首次登录
        int isFirstShowAd = (Integer) CCSPUtil.
                get(mHostFragment.getContext(), "ISFIRSTSHOWAD" + SPUtils.get(mHostFragment.getContext(), "userId", 0), 0);
        //是否需要默认展示
        int adNeedShow = (Integer) CCSPUtil.get(mHostFragment.getContext(), "PAD_ADS_NEED_SHOW" + SPUtils.get(mHostFragment.getContext(), "userId", 0), 0);
        //string 配置数据
        //每日显示次数
        int configAdCount = (int) CCSPUtil.get(mHostFragment.getContext(), "config_pad_ad_count_configValue", -1);
        //间隔时间 分钟
        int configAdIntervalTime = (int) CCSPUtil.get(mHostFragment.getContext(), "config_pad_ad_interval_time_configValue", -1);
        Rlog.d("deviceFragment", "配置数据： 单日显示次数config_pad_ad_count = " + configAdCount + " \n  " +
                "显示间隔时间 config_pad_ad_interval_time = " + configAdIntervalTime);
        //上次默认显示广告的时间和今日显示次数
        long lastShowTime = (Long) CCSPUtil.get(mHostFragment.getContext(), "ADS_LAST_SHOW_TIME" + SPUtils.get(mHostFragment.getContext(), "userId", 0), 0L);
        // The per-user keys join the stored userId (default 0) to the key prefix, so each account
        // keeps its own counters.
        int adShowCount = (int) CCSPUtil.get(mHostFragment.getContext(), "ADS_SHOW_COUNT" + SPUtils.get(mHostFragment.getContext(), "userId", 0), 0);
        Rlog.d("deviceFragment", "上次默认显示广告时间 " + lastShowTime + " \n  " +
                "今日显示广告次数 = " + adShowCount);
        long nowTime = System.currentTimeMillis();
        // Example: adNeedShow=1, limit 3 per day, interval 30 minutes, shown once today 40 minutes
        // ago. Then 1 < 3 and 2,400,000 ms > 1,800,000 ms, so show becomes true. On a new calendar
        // day the count and time reset to 0, so only the count limit can block.
        boolean show = false;
        //广告显示处理逻辑：
        //1. 接口是否有需要显示广告 2.接口没有，显示次数与单日显示次数做比较。
        //3. 显示次数未达到配置单日次数，显示间隔时间与配置间隔做比较
        //4. 大于配置间隔时间直接显示，否则不显示
        //5. 显示间隔要刷新
        if (adNeedShow == 1) {
            //1. 接口是否有需要显示广告,按配置参数逻辑执行
            if (configAdCount == -1 || configAdIntervalTime == -1) {
                //后端配置读取错误，默认之前逻辑，先判断是否今日首次登陆
                show = (isFirstShowAd == 1);
                Rlog.d("deviceFragment", "后端配置读取错误，默认之前逻辑，今日首次登陆，默认显示广告");
            } else {
                //跨天则清空显示次数和时间
                String lastShowString = TimeUtil.LongToDate(lastShowTime);
                String nowTimeStr = TimeUtil.LongToDate(nowTime);
                // The two timestamps are compared by their formatted dates. A change of date
                // resets the local counters, which are later written back as adShowCount + 1.
                if (!nowTimeStr.equals(lastShowString)) {
                    Rlog.d("deviceFragment", "间隔一天，清空广告显示次数和时间");
                    lastShowTime = 0;
                    adShowCount = 0;
                }
                if (adShowCount < configAdCount) {
                    Rlog.d("deviceFragment", "显示次数小于配置次数");
                    if (nowTime - lastShowTime > configAdIntervalTime * 60 * 1000) {
                        Rlog.d("deviceFragment", "间隔上次显示时间大于配置时间");
                        Rlog.d("deviceFragment", "符合条件， 显示广告");
                        show = true;
                    }
                }
            }
        } else {
            show = false;
        }
        // The hash covers only the non-video ads. The bar therefore also opens by default when no
        // hash is stored or the plain-ad content has changed, even if show is false.
        String md5 = (String) SPUtils.get(mHostFragment.getContext(), "AD_MD5", "");
        String newMD5 = StringUtil.stringToMD5(JSONObject.toJSONString(advertisementImageListWithOutVideo));
        Rlog.d("deviceFragment", "show：" + show + "MD5：" + md5 + "newMD5:" + newMD5);
        if (show || md5.isEmpty() || !md5.equals(newMD5)) {
            Rlog.d("deviceFragment", "需要默认展示广告栏:");
            CCSPUtil.put(mHostFragment.getContext(), "AD_MD5", newMD5);
            //更新默认显示广告的时间和次数，缓存到本地
            CCSPUtil.put(mHostFragment.getContext(), "ADS_LAST_SHOW_TIME" + SPUtils.get(mHostFragment.getContext(), "userId", 0), nowTime);
            // The count and time are updated whenever the bar opens by default, including openings
            // caused only by a changed hash. Those openings count against the daily limit.
            CCSPUtil.put(mHostFragment.getContext(), "ADS_SHOW_COUNT" + SPUtils.get(mHostFragment.getContext(), "userId", 0), adShowCount + 1);
            mHostFragment.setDefaultShowAd(true);
            StatisticsHelper.statisticsStatInfo("listAdAutoOpen", "openType:default");
        } else {
            Rlog.d("deviceFragment", "需要默认隐藏广告栏:");
            mHostFragment.setDefaultShowAd(false);
        }
        // Both server and first-login flags are consumed here, so a later load in the same session
        // depends only on the counters and the hash.
        CCSPUtil.put(mHostFragment.getContext(), "PAD_ADS_NEED_SHOW" + SPUtils.get(mHostFragment.getContext(), "userId", 0), 0);
        CCSPUtil.put(mHostFragment.getContext(), "ISFIRSTSHOWAD" + SPUtils.get(mHostFragment.getContext(), "userId", 0), 0);
        mHostFragment.setLayoutStatus();
    }

    private List<AdvertisementImage> filterNormalAds(List<AdvertisementImage> ads) {
        // Any null or empty input leaves videoAdList untouched and gives showAdList nothing to
        // add.
        if (ads == null
                || ads.size() == 0
                || videoAdList == null) {
            return null;
        }
        List<AdvertisementImage> normalAds = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            AdvertisementImage advertisement = ads.get(i);
            // A non-empty adPlatformId is what marks an ad as a video ad, both here and in
            // onVideoAdLoaded and onAdClicked.
            if (!TextUtils.isEmpty(advertisement.getAdPlatformId())) {
                videoAdList.add(advertisement);
            } else {
                normalAds.add(advertisement);
            }
        }
        return normalAds;
    }

    @Override
    public void onVideoAdLoaded(AdvertisementImage ad) {
        if (!isHostSurvival()) {
            return;
        }

        if (ad == null) {
            return;
        }
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        if (mHostFragment.checkIsScreenPreviewAd(ad)) {
            return;
        }
        if (adList == null) {
            return;
        }
        if (TextUtils.isEmpty(ad.getAdPlatformId())) {
            return;
        }
        // Guards against adding the same ad twice when the helper reports it again, for example
        // after a reload.
        if (!adList.contains(ad)) {
            adList.add(ad);
        }
        // Uses the natural ordering of AdvertisementImage, so loaded videos take their sorted
        // place rather than going to the end.
        Collections.sort(adList);
        if (adapter == null) {
            setupAdList();
        } else {
            adapter.notifyDataSetChanged();
        }
        StatisticsHelper.statisticsStatInfo("DevTopListShowVideoAds", "platformId:" + ad.getPlatformId()
                + ",adId:" + ad.getAdId() + ",appId:" + ad.getAppId() + ",adPlatformId:" + ad.getAdPlatformId());
        mHostFragment.setLayoutStatus();
    }

    @Override
    public void onVideoADError(AdvertisementImage ad, String message) {
        StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsError", "platformId:" + ad.getPlatformId()
                + ",adId:" + ad.getAdId() + ",appId:" + ad.getAppId() + ",adPlatformId:" + ad.getAdPlatformId()
                + ",errorMsg:" + message);
    }

    @Override
    public void onVideoADInterruptError(AdvertisementImage ad) {
        ToastHelper.show("视频播放被中断，无法获得奖励");
    }

    @Override
    public void onVideoReward(AdvertisementImage ad) {
        if (mModel != null) {
            // Only asks the model to claim the reward. The reward itself reaches this presenter
            // later through setVideoReward.
            mModel.receiveVideoReward(ad.getAdPlatformId());
        }
    }

    @Override
    public void onVideoADClosed(AdvertisementImage ad) {
        // The tip shows now only if the reward was already received. Otherwise onResume tries
        // again. The ads are then reloaded, which also re-runs the config request.
        showPendingRewardTip();
        if (mModel != null) {
            requestAds();
        }
    }

    public void onAdClicked(AdvertisementImage adBean) {
        // Video ads take the first branch and image-link ads the second. An ad with neither does
        // nothing.
        if (adBean != null && !TextUtils.isEmpty(adBean.getAdPlatformId())) {
            int platformId = adBean.getPlatformId();
            StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsClickPlace", "platformName:" + platformId);
            // Interception needs the switch to be "1" and the stored userSignInOrReward flag to be
            // false. Any other switch value lets every user play the video.
            boolean limit = "1".equals(padCountSwitch)
                    && !(boolean) SPUtils.get(mHostFragment.getContext(), "userSignInOrReward", false);
            if (limit) {
                StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsClickIntercept", "platformName:" + platformId);

                RemindBuyVipDialog remindBuyVipDialog = new RemindBuyVipDialog();
                // 点击确定之后打点统计，再请求购买流程判断，根据类型进入不同的界面
                remindBuyVipDialog.setOnOkClickListener(new RemindBuyVipDialog.OnOkClickListener() {
                    @Override
                    public void onOkClicked() {
                        StatisticsHelper.statisticsStatInfo("HomeTopVideoAdsClickToBuy", null);
                        PurchaseProcessCheckHelper.instance(mHostFragment.getContext())
                                .setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                                    @Override
                                    public void onDevReNewPurchase() {
                                        StatisticsHelper.statisticsStatInfo("DevListToBuyProcess", null);
                                        GlobalJumpUtil.launchPurchase(mHostFragment.getContext(), "HomeDevTopAdsRemindBuyVipClick");
                                    }

                                    @Override
                                    public void onOldPurchase() {
                                        StatisticsHelper.statisticsStatInfo("DevListToBuyProcessOld", null);
                                        GlobalJumpUtil.launchPurchaseGuide(mHostFragment.getContext(), "HomeTopVideoAdsRemindBuyVipToPay", "OldHomeDevTopAdsRemindBuyVipClick");
                                    }
                                });
                    }
                });
                mHostFragment.openDialog((BaseMvpFragment2) mHostFragment, remindBuyVipDialog,
                        remindBuyVipDialog.getArgumentsBundle("红姐提醒", "暂不可观看，成为VIP用户才能领取视频福利喲~", "成为VIP"));
                return;
            }
            // Screen ads are never played here. A result of 0 from showVideoAd means playback
            // started, and any other value shows an expired-ad toast without setting
            // rewardPending.
            if (!"SCREEN_AD".equals(adBean.getModuleCode())
                    && adsVideoHelper != null) {
                int showType = adsVideoHelper.showVideoAd(adBean);
                if (showType != 0) {
                    ToastHelper.show("此广告已失效");
                } else {
                    rewardPending = true;
                }
            }
        } else if (adBean != null && adBean.getImageLinkBean() != null) {
            ImageLinkBean bean = adBean.getImageLinkBean();
            StatisticsHelper.statisticsStatInfo("HomeTopAdsClickPlace", "linkType:" + bean.getLinkType()
                    + ", imageLinkBean.getApkId():" + bean.getApkId()
                    + ", webLink:" + bean.getWebLink()
                    + ", appPageType:" + bean.getAppPageType()
                    + ", taskId:" + bean.getTaskId()
                    + ", apkName:" + bean.getApkName());
            // Link type "1" opens a game detail page, "2" opens a web page, and "3" opens an
            // in-app page chosen by appPageType.
            if ("1".equals(bean.getLinkType())) {
                if (TextUtils.isEmpty(bean.getApkId())) {
                    return;
                }
                int gameId = Integer.valueOf(bean.getApkId());
                int taskId;
                // A taskId of 0 means no task, and -1 is passed on instead.
                if (bean.getTaskId() != 0) {
                    taskId = bean.getTaskId();
                } else {
                    taskId = -1;
                }
                GlobalJumpUtil.launchGameDetail(mHostFragment.getContext(), bean.getApkName(), gameId, taskId, "task");
            } else if ("2".equals(bean.getLinkType())) {
                if (!TextUtils.isEmpty(bean.getWebLink().trim())) {
                    // When useGoback is "1", the last launchWeb argument is false. All other
                    // values pass true.
                    if ("1".equals(adBean.getUseGoback())) {
                        Rlog.d("web_jump", "PadFragmentUrl:" + bean.getWebLink());
                        Rlog.d("web_jump", "PadFragmentTitle:" + adBean.getPictureName());
                        GlobalJumpUtil.launchWeb(mHostFragment.getContext(), "red_finger_web", adBean.getPictureName(), bean.getWebLink(), false);
                    } else {
                        GlobalJumpUtil.launchWeb(mHostFragment.getContext(), "red_finger_web", adBean.getPictureName(), bean.getWebLink(), true);
                    }
                }
            } else if ("3".equals(bean.getLinkType())) {
                // Page type "1" opens a purchase flow for signed-in users. Signed-out users are
                // reset to a false device state and sent to login.
                if ("1".equals(bean.getAppPageType())) {

                    if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                        GlobalDeviceState.getInstance().setState(false);
                        GlobalJumpUtil.launchLoginResultWithQqOut(mHostFragment.getContext(), true, 2);
                    } else {
                        PurchaseProcessCheckHelper.instance(mHostFragment.getContext())
                                .setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                                    @Override
                                    public void onDevReNewPurchase() {
                                        StatisticsHelper.statisticsStatInfo("DevListTopAdsToNewPayProcess", null);
                                        GlobalJumpUtil.openDevRenewDialog(mHostFragment.getContext(),
                                                mHostFragment.getFragmentManager(), "HomeDevListTopAdsClick");
                                    }

                                    @Override
                                    public void onOldPurchase() {
                                        StatisticsHelper.statisticsStatInfo("DevListTopAdsToOldPayProcess", null);
                                        GlobalJumpUtil.launchPurchaseGuideForResult(mHostFragment.getContext(), 0, "OldHomeDevListTopAdsClick");
                                    }
                                });
                    }

                } else if ("2".equals(bean.getAppPageType())) {
                    if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                        GlobalDeviceState.getInstance().setState(false);
                        GlobalJumpUtil.launchLoginResultWithQqOut(mHostFragment.getContext(), true, 2);
                    } else {
                        // Opens the message page and asks for the message list to refresh. The
                        // notice handling below runs only when a notice item exists.
                        GlobalJumpUtil.launchMyMsgForResult(mHostFragment.getContext());
                        GlobalUtil.needRefreshMessageList = true;
                        if (noticePopup == null) {
                            return;
                        }
                        SPUtils.put(mHostFragment.getContext(), "home_notice_show" + noticePopup.getUserNoticeId(), false);
                        StatisticsHelper.statisticsStatInfo("AdToMessage", null);
                        if (adList == null || adList.size() == 0) {
                            return;
                        }
                        // Index 0 is where showAdList placed the notice item.
                        adList.remove(0);
                        Rlog.d("deviceFragment", "GlobalJumpUtil adList:" + adList.size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mHostFragment.setManageItemData(false);
                    }
                }
            }
        }
    }

    /**
     * Stores the reward for the next showPendingRewardTip call and refreshes the ads. Nothing is
     * stored while the fragment is gone.
     */
    public void setVideoReward(VideoRewardBean videoRewardBean) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        videoReward = videoRewardBean;
        if (mModel != null) {
            requestAds();
        }
    }

    public void onNeedRefresh(String message) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        if (mModel != null) {
            requestAds();
        }
    }

    /**
     * Always clears needJudgeShowDevAd, so the next onStart skips the warm-start check. When a
     * screen ad is due, the last screen ad is reset, post-ad data is marked not ready, and both ad
     * groups are requested together.
     */
    private void requestAds() {
        GlobalUtil.needJudgeShowDevAd = false;
        if (mModel != null) {
            if (GlobalDataHolder.instance().isNeedShowScreenAd()) {
                mHostFragment.resetLastScreenAd();
                PostAdListUtil.isPostAdDataReady = false;
                mModel.loadAd("LBGG,SCREEN_AD");
            } else {
                mModel.loadAd("LBGG");
            }
            // The interception switch is requested again on every ad refresh, and the answer
            // arrives through onConfigValueChanged.
            mModel.loadConfigValue("config_ad_pad_list_pad_count_switch");
        }
    }

    private void showPendingRewardTip() {
        // Both values are cleared once the tip is shown, so one reward produces one tip.
        if (rewardPending && videoReward != null) {
            rewardPending = false;
            mHostFragment.showIncentiveVideoRewardTip(videoReward.getRbcCount());
            videoReward = null;
        }
    }

    public void onConfigValueChanged(String configKey, ConfigValueBean configValueBean) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment) || configValueBean == null) {
            return;
        }
        if ("config_ad_pad_list_pad_count_switch".equals(configValueBean.getConfigCode())) {
            // The value is adopted as sent, so anything other than "1" turns interception off.
            padCountSwitch = configValueBean.getConfigValue();
        }
    }

    public void onConfigSwitchChanged(String configCode) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        if ("config_ad_pad_list_pad_count_switch".equals(configCode)) {
            // For this key interception is switched back on, whatever value came before.
            padCountSwitch = "1";
        }
    }


    /**
     * 前后台热启动
     */
    private void checkWarmBootAd() {
        // The flag is consumed before any other check, so the decision runs at most once per
        // raised flag. It needs a root layout, a non-empty list, a pad layout type other than 0 or
        // 1, and a last selected pager item of 2.
        if (!GlobalUtil.needJudgeShowDevAd) {
            return;
        }
        GlobalUtil.needJudgeShowDevAd = false;
        if (null == mHostFragment.dplPadRootLayout) {
            return;
        }
        if (adList == null || adList.size() == 0) {
            return;
        }
        int pagerType = mHostFragment.getCurrentPadLayoutType();
        if (pagerType == 1 || pagerType == 0) {
            return;
        }
        int lastSelectedItem = mHostFragment.getPagerLayoutLastSelectedItem();
        if (lastSelectedItem == 2) {
            //热启动满足条件，展示广告
            if (checkAdShowCondition(true)) {
                mHostFragment.setDefaultShowAd(true);
                mHostFragment.pagerScrollTo(1, false);
                Rlog.d("deviceFragment", "满足热启动显示设备列表条件，直接展示");
                StatisticsHelper.statisticsStatInfo("listAdAutoOpen", "openType:warm_boot");
            }
        }
    }

    /**
     * Uses the same daily-count and interval rule as showAdList but ignores the server flag and
     * the MD5. It returns false when either config value is missing (-1), and it writes the
     * counters back only when isUpdate is true and the rule passes.
     */
    private boolean checkAdShowCondition(boolean isUpdate) {
        //string 配置数据
        //每日显示次数
        int configAdCount = (int) CCSPUtil.get(mContext, "config_pad_ad_count_configValue", -1);
        //间隔时间 分钟
        int configAdIntervalTime = (int) CCSPUtil.get(mContext, "config_pad_ad_interval_time_configValue", -1);
        //上次默认显示广告的时间和今日显示次数
        long lastShowTime = (Long) CCSPUtil.get(mContext, "ADS_LAST_SHOW_TIME" + SPUtils.get(mContext, "userId", 0), 0L);
        int adShowCount = (int) CCSPUtil.get(mContext, "ADS_SHOW_COUNT" + SPUtils.get(mContext, "userId", 0), 0);
        long nowTime = System.currentTimeMillis();
        if (configAdCount != -1 && configAdIntervalTime != -1) {
            //跨天则清空显示次数和时间
            String lastShowString = TimeUtil.LongToDate(lastShowTime);
            String nowTimeStr = TimeUtil.LongToDate(nowTime);
            if (!nowTimeStr.equals(lastShowString)) {
                Rlog.d("deviceFragment", "间隔一天，清空广告显示次数和时间");
                lastShowTime = 0;
                adShowCount = 0;
            }
            if (adShowCount < configAdCount) {
                Rlog.d("deviceFragment", "显示次数小于配置次数");
                // Example: interval 10 minutes and last shown 5 minutes ago today. Then 300,000 ms
                // is not greater than 600,000 ms, so the result is false.
                if (nowTime - lastShowTime > configAdIntervalTime * 60 * 1000) {
                    Rlog.d("deviceFragment", "间隔上次显示时间大于配置时间");
                    Rlog.d("deviceFragment", "符合条件， 显示广告");
                    if (isUpdate) {
                        CCSPUtil.put(mContext, "ADS_LAST_SHOW_TIME" + SPUtils.get(mContext, "userId", 0), nowTime);
                        CCSPUtil.put(mContext, "ADS_SHOW_COUNT" + SPUtils.get(mContext, "userId", 0), adShowCount + 1);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
