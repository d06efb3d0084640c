/*
 * Runs the task tab: a pull-to-refresh list whose adapter shows a recharge/balance header, the
 * task rows and an optional welfare ad, plus a rewarded-video flow for that ad. A pull, a reload
 * tap or the tab becoming visible leads to refreshTaskList, which asks the presenter for user
 * info, tasks and ad config. The presenter answers through the VideoAwardView callbacks, which
 * update the shared taskList, userInfo, loggedIn and welfareAdSwitch fields and push them into the
 * adapter. Ad playback goes through AdsVideoHelper, whose callbacks request the server reward.
 * videoAdShown and videoRewardBean must both be set before the reward tip is shown, on ad close or
 * on resume, after which both are cleared.
 */
package com.bravavia.task.view.impl;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.AdsVideoHelper;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.bean.HuoSuUserInfo;
import com.bravavia.basic.bean.ImageLinkBean;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.basic.bean.VideoRewardBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.dialog.NewCommonDialog;
import com.bravavia.basic.dialog.RedCoinRechargeStatementDialog;
import com.bravavia.basic.dialog.RemindBuyVipDialog;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.basic.listener.MainUpdateBtnInfoCallback;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.bravavia.task.adapter.NewTaskAdapter;
import com.bravavia.task.presenter.TaskListPresenter;
import com.bravavia.task.presenter.impl.TaskPresenter;
import com.bravavia.task.view.VideoAwardView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版任务页
 */
public class NewTaskFragment extends BaseMvpFragment implements AdsVideoHelper.AdsVideoCallback,
        VideoAwardView {
    /**
     * Filled in by NewTaskFragment_ViewBinding, so this field and list must not be private.
     */
    @BindView(R2.id.x_refresh_container)
    XRefreshView xRefreshContainer;
    @BindView(R2.id.list)
    RecyclerView list;
    /**
     * Built only once in initViews and then reused, so it keeps the listener registered there
     * until cancelRequests removes it.
     */
    private NewTaskAdapter adapter;
    //本地维护数据
    private HuoSuUserInfo userInfo;
    /**
     * Starts true. It decides whether the adapter shows the recharge header at position 0, which
     * also shifts the removal range in showSignInData.
     */
    private boolean loggedIn = true;
    /**
     * The adapter gets this list when it is built, but showSignInData swaps in a newly parsed
     * list, which bindAdapterData hands over through setTasks. Item clicks index this field
     * directly.
     */
    private List<TaskBean> taskList = new ArrayList<>();
    /**
     * Stays null until showAdvertisements receives an ad with a platform id; until then a video-ad
     * click does nothing.
     */
    private AdsVideoHelper adsVideoHelper;
    //视频激励广告是否展示了
    private boolean videoAdShown = false;
    //视频激励广告奖励
    private VideoRewardBean videoRewardBean;
    /**
     * Used only to show the reward tip; if it is null the tip is skipped, but the pending reward
     * is still cleared.
     */
    private MainUpdateBtnInfoCallback mainCallback = null;
    //福利广告控制开关
    private String welfareAdSwitch = "1";

    /**
     * Delegates to createPresenter so a subclass can supply its own TaskListPresenter; every later
     * use casts mPresenter to that type.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * 创建 presenter
     *
     * @return 返回 presenter
     */
    protected TaskListPresenter createPresenter() {
        return new TaskPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_fragment_home;
    }

    @Override
    protected void inflateView(View parentView) {
        // Sets up the refresh header, the list and the adapter once the layout is in place.
        initViews();
    }


    @Override
    public void onResume() {
        // This is one of the two places, along with onVideoADClosed, where a pending video reward
        // is turned into a tip.
        super.onResume();
        //发放激励奖励
        grantPendingVideoReward();
    }

    /**
     * tab修改回调
     */
    public void setMainUpdateCallback(MainUpdateBtnInfoCallback callback) {
        // Set by the host; without it, rewards are consumed silently.
        this.mainCallback = callback;
    }

    private void initViews() {
        CustomGifHeader headerView = new CustomGifHeader(mContext);
        // Gives the pull header the page background colour.
        headerView.setBackgroundColor(mContext.getResources().getColor(R.color.base_color_f6f8fb));
        xRefreshContainer.setCustomHeaderView(headerView);
        xRefreshContainer.setAutoRefresh(true);
        xRefreshContainer.setMoveForHorizontal(true);
        // Every pull, in either direction (isPullDown is ignored), reloads all task data.
        xRefreshContainer.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // 刷新数据
                refreshTaskList();
            }
        });
        // The list may be unbound, so each access to it is guarded.
        if (list != null) {
            list.setHasFixedSize(true);
            list.setLayoutManager(new WrapContentLinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false));
            list.setItemAnimator(new DefaultItemAnimator());
        }
        // The guard keeps an existing adapter, with its data and listener, when the views are set
        // up again.
        if (adapter == null) {
            adapter = new NewTaskAdapter(mContext, taskList);
            adapter.setItemClickListener(new NewTaskAdapter.TaskItemClickListener() {
                @Override
                public void onItemClick(View v, int position, View clickView) {
                    // Drops a tap that follows too quickly on the previous one.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    //启动游戏详情页面
                    if (taskList == null || position < 0 || position >= taskList.size()) {
                        return;
                    }
                    // The position is checked against taskList above, so an out-of-range tap
                    // returns silently; "task" is passed as the source tag.
                    GlobalJumpUtil.launchGameDetail(mContext, taskList.get(position).getGameName(),
                            taskList.get(position).getGameId(), taskList.get(position).getTaskId(),
                            "task");
                }

                @Override
                public void onReloadClick(View v, int position) {
                    // The reload tap goes through the same debounce and then runs a full refresh,
                    // like a pull.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    refreshTaskList();

                }

                @Override
                public void onQuestionClick() {
                    // The statement dialog is opened with no argument bundle.
                    RedCoinRechargeStatementDialog redCoinRechargeStatementDialog = new RedCoinRechargeStatementDialog();
                    openDialog(NewTaskFragment.this, redCoinRechargeStatementDialog, null);
                }

                @Override
                public void onRechargeClick() {
                    // The recharge entry needs no checks here; it goes straight to the recharge
                    // screen.
                    GlobalJumpUtil.launchRedCoinRecharge(mContext);
                }

                @Override
                public void onAdClick(AdvertisementImage ad) {
                    // A null ad is ignored before it reaches onWelfareAdClicked, which handles
                    // both video and image ads.
                    if (ad == null){
                        return;
                    }
                    //点击了福利视频广告
                    onWelfareAdClicked(ad);
                }
            });
        }
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    /**
     * 刷新任务列表
     */
    private void refreshTaskList() {
        // Without a presenter nothing is requested, not even ad config.
        if (mPresenter == null) {
            return;
        }
        //判断是否登录
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            // For a logged-out user, only the flag is set; when logged in, loggedIn is left as is
            // and updateUserInfo sets it from the returned user.
            loggedIn = false;
        } else {
            ((TaskListPresenter) mPresenter).getHuoSuUserInfo();
        }

        ((TaskListPresenter) mPresenter).refreshTasks(xRefreshContainer);

        // Ad config is reloaded on every refresh, along with the tasks.
        loadVideoAdConfig();
    }

    /**
     * 加载福利广告 配置
     */
    private void loadVideoAdConfig() {
        // Also called after a reward, after an ad closes, and after showError, to prepare the next
        // ad.
        if (mPresenter == null) {
            return;
        }

        // When logged in, requests the "FLL" ad slot and its switch config; replies arrive in
        // showAdvertisements and showConfig, or in showError and showToast on failure.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            //激励广告开关、平台、appId
            ((TaskListPresenter) mPresenter).getPostAd("FLL");
            ((TaskListPresenter) mPresenter).getConfigValue("config_ad_fll_pad_count_switch");
        } else {
            // 当前处于未登录状态，不显示福利广告
            if (adapter != null) {
                // Logged-out users never see the welfare ad.
                adapter.setAdvertisement(null);
            }
        }
    }

    /**
     * 绑定适配器数据
     */
    private void bindAdapterData() {
        // Assumes the adapter exists; it is called only from showSignInData. Example: a logged-out
        // user with no userInfo gets no header and a balance of "0".
        adapter.setHasRechargeHeader(loggedIn);
        if (userInfo != null && userInfo.getRemain() != null) {
            adapter.setBalance(userInfo.getRemain().toString());
        } else {
            adapter.setBalance("0");
        }
        // Clears any failed or hidden state first, then a full notify redraws the header and every
        // task row.
        adapter.setLoadFailed(false);
        adapter.setHidden(false);
        adapter.setTasks(taskList);
        adapter.notifyDataSetChanged();
    }


    /**
     * Handles two kinds of ad. One with a platform id goes down the rewarded-video path and always
     * returns there. Any other ad is treated as an image link and routed by link type: "1" opens
     * game detail, "2" opens a web page, "3" opens a purchase screen.
     */
    public void onWelfareAdClicked(AdvertisementImage ad) {
        // Every click is counted, before any checks.
        StatisticsHelper.statisticsStatInfo("clickWelfareAd", null);
        if (ad != null && !TextUtils.isEmpty(ad.getAdPlatformId())) {
            //距上次领取奖励需间隔服务端配置的时间
            if (!checkVideoAdInterval()) {
                // checkVideoAdInterval has already shown its own notice when it returns false.
                return;
            }
            StatisticsHelper.statisticsStatInfo("clickWelfareVideoAd", null);
            //开关为1且用户未签到或领取奖励时，提示购买VIP
            final int platformId = ad.getPlatformId();
            // Example: with the default switch "1" and the preference "userSignInOrReward" unset
            // (false), isBuyVip is true, so the VIP prompt is shown instead of the video. Any
            // switch value other than "1" skips the prompt.
            boolean isBuyVip =
                    "1".equals(welfareAdSwitch) && !(boolean) SPUtils.get(mContext, "userSignInOrReward", false);
            //是否需要弹出框  ok的回调弹开购买页
            if (isBuyVip) {
                StatisticsHelper.statisticsStatInfo("catchWelfareAd",
                        "platformName:" + platformId);
                // OK only registers a purchase-check listener; whichever of its two callbacks
                // fires picks the purchase page or the purchase guide.
                RemindBuyVipDialog memberPurchaseGuideDialog = new RemindBuyVipDialog();
                memberPurchaseGuideDialog.setOnOkClickListener(new RemindBuyVipDialog.OnOkClickListener() {
                    @Override
                    public void onOkClicked() {
                        //弹开购买页面 统计下是哪个页面点击弹出来的
                        PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                            @Override
                            public void onDevReNewPurchase() {
                                GlobalJumpUtil.launchPurchase(mContext,
                                        "successfulPayCatchWelfareAd");
                            }

                            @Override
                            public void onOldPurchase() {
                                GlobalJumpUtil.launchPurchaseGuide(mContext,
                                        "HomeTopVideoAdsRemindBuyVipToPay", "OldSuccessfulPayCatchWelfareAd");
                            }
                        });
                    }
                });
                // The bundle carries the title, the message and the OK-button text.
                Bundle bundle = memberPurchaseGuideDialog.getArgumentsBundle("红姐提醒", "暂不可观看，成为VIP用户才能领取视频福利喲~", "成为VIP");
                openDialog(this, memberPurchaseGuideDialog, bundle);
                // Showing the prompt ends the click, so no video plays.
                return;
            }
            //展示视频广告
            if (adsVideoHelper != null) {
                // A result of 0 counts as shown, and only then is videoAdShown set, which is half
                // of what grantPendingVideoReward needs. Any other result only shows a toast.
                if (adsVideoHelper.showVideoAd(ad) != 0) {
                    ToastHelper.show("此广告已失效");
                } else {
                    videoAdShown = true;
                }
            }
            // Keeps video ads out of the image-link handling below.
            return;
        }
        // An image ad needs link data to go anywhere.
        if (ad == null || ad.getImageLinkBean() == null) {
            return;
        }
        ImageLinkBean imgLink = ad.getImageLinkBean();
        String linkType = imgLink.getLinkType();
        if ("1".equals(linkType)) {
            //游戏详情
            if (TextUtils.isEmpty(imgLink.getApkId())) {
                return;
            }
            // The apkId text is parsed to an int and passed in the same game-id slot used by the
            // item click.
            int gameIcon = Integer.valueOf(imgLink.getApkId());
            // A task id of 0 becomes -1; for example, getTaskId() 0 passes -1 and 12 passes 12.
            int taskId = -1;
            if (imgLink.getTaskId() != 0) {
                taskId = imgLink.getTaskId();
            }
            GlobalJumpUtil.launchGameDetail(mContext, imgLink.getApkName(), gameIcon, taskId,
                    "task");
        } else if ("2".equals(linkType)) {
            //web页面
            if (!TextUtils.isEmpty(imgLink.getWebLink().trim())) {
                // "1" in useGoback passes false as the last launchWeb argument; any other value
                // passes true.
                if ("1".equals(ad.getUseGoback())) {
                    Rlog.d("web_jump", "PadFragmentUrl:" + imgLink.getWebLink());
                    Rlog.d("web_jump", "PadFragmentTitle:" + ad.getPictureName());
                    GlobalJumpUtil.launchWeb(mContext, "red_finger_web",
                            ad.getPictureName(), imgLink.getWebLink(), false);
                } else {
                    GlobalJumpUtil.launchWeb(mContext, "red_finger_web", ad.getPictureName(),
                            imgLink.getWebLink(), true);
                }
            }
        } else if ("3".equals(linkType)) {
            //素材类型，1：购买界面
            if ("1".equals(imgLink.getAppPageType())) {
                //开通会员界面
                //1.点击购买跳转前进行校验用户是否登录
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    //2.未登录，跳转登录界面
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true,
                            2);
                } else {
                    // For a logged-in user, registers a listener: a repeat renewal opens the renew
                    // dialog, and otherwise the purchase guide opens for a result.
                    PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                        @Override
                        public void onDevReNewPurchase() {
                            //3.已经登录，检测是否是二次续费
                            GlobalJumpUtil.openDevRenewDialog(mContext, getFragmentManager(),
                                    "successfulPayWelfareAd");
                        }

                        @Override
                        public void onOldPurchase() {
                            //购买引导页
                            GlobalJumpUtil.launchPurchaseGuideForResult(mContext,
                                    0,
                                    "OldSuccessfulPayWelfareAd");
                        }
                    });
                }
            }
        }
    }

    //广告加载间隔是否时间是否足够  间隔时间从服务端获取，单位为秒
    private boolean checkVideoAdInterval() {

        // Reads the interval in seconds (default 0) and the last reward time in milliseconds
        // (default 0).
        long nowTime = System.currentTimeMillis();
        Integer intervalTime =
                (Integer) CCSPUtil.get(getActivity(), "config_ad_fll_user_interval_time_configValue",
                        0);
        Long rewardTime =
                (Long) CCSPUtil.get(getActivity(), "gameVideoAdRewardTime", Long.valueOf(0));
        Log.d("NewTaskFragment", "服务端配置视频广告间隔时间 + " + intervalTime * 1000 + " 发现栏目领取视频奖励时间 " + rewardTime);
        // Example: with an interval of 60 the limit is 60000 ms; a reward 45000 ms ago gives 45000
        // > 60000, which is false, so the notice is shown and the method returns false. With both
        // defaults at 0, any positive current time passes.
        boolean isValid = (nowTime - rewardTime) > (intervalTime * 1000);
        if (!isValid) {
            // The notice has no title, centred text and only a confirm button.
            NewCommonDialog newCommonDialog = new NewCommonDialog();
            newCommonDialog.isNeedTitle(false);
            newCommonDialog.isContentCenter(true);
            newCommonDialog.isNeedCancel(false);
            Bundle argumentsBundle =
                    newCommonDialog.getArgumentsBundle("", "距离上次观看视频领取红豆时间较短，本次观看视频将无法获得红豆奖励", "确认", "");
            openDialog(this, newCommonDialog, argumentsBundle);
        }
        return isValid;
    }

    private void grantPendingVideoReward() {
        // Both halves are needed. An ad shown with no reward yet keeps videoAdShown set, and a
        // reward received without a shown ad stays stored until one is shown. Clearing both
        // afterwards means the tip is shown once.
        if (videoAdShown && videoRewardBean != null) {
            videoAdShown = false;
            if (mainCallback != null) {
                mainCallback.showVideoRewardTip(videoRewardBean.getRbcCount());
            }
            videoRewardBean = null;
        }
    }

    /**
     * 查看任务回调
     */
    @Override
    public void showSignInData(JSONObject jsonObject) {
        // The old size is taken before clearing so the removal can be announced. Example: 5 tasks
        // while logged in remove positions 1 to 5, because the header holds 0; logged out,
        // positions 0 to 4 are removed.
        int oldSize = taskList.size();
        taskList.clear();
        if (adapter != null) {
            if (loggedIn) {
                adapter.notifyItemRangeRemoved(1, oldSize);
            } else {
                adapter.notifyItemRangeRemoved(0, oldSize);
            }
        }

        // Only a reply with "response" rebinds the adapter; otherwise the list stays empty and the
        // adapter is not rebound.
        if (jsonObject != null && jsonObject.containsKey("response")) {
            taskList = JSONObject.parseArray(jsonObject.getString("response"), TaskBean.class);
            bindAdapterData();
        }
    }

    /**
     * 查看 积分钱包余额
     */
    @Override
    public void showUserInfo(HuoSuUserInfo huoSuUserInfo) {
        // A null user keeps the previous userInfo and balance.
        if (huoSuUserInfo == null) {
            return;
        }
        userInfo = huoSuUserInfo;
        if (adapter != null) {
            if (userInfo != null && userInfo.getRemain() != null) {
                adapter.setBalance(userInfo.getRemain().toString());
            } else {
                adapter.setBalance("0");
            }
            // Partial update of the header row only, with payload 1, rather than redrawing the
            // whole list.
            adapter.notifyItemChanged(0, 1);
        }
    }

    /**
     * 获取 积分钱包余额 失败回调
     */
    @Override
    public void showMessage(String message) {
        // A failed balance fetch resets the shown balance to "0", redraws the header and shows the
        // message; the adapter is used without a null check.
        userInfo = null;
        adapter.setBalance("0");
        adapter.notifyItemChanged(0, 1);
        ToastHelper.show(message);
    }

    /**
     * 更新数据
     */
    @Override
    public void updateUserInfo(HuoSuUserInfo huoSuUserInfo) {
        //判断是否在线
        if (huoSuUserInfo == null || huoSuUserInfo.getMemId() == 0) {
            //未登录
            loggedIn = false;
            // A user with memId 0 counts as logged out: the header is dropped and the whole list
            // redrawn.
            if (adapter != null) {
                adapter.setHasRechargeHeader(loggedIn);
                adapter.notifyDataSetChanged();
            }
        } else {
            //已登录，加载任务数据
            loggedIn = true;
            // Once logged in, the red-coin balance is requested.
            if (mPresenter != null) {
                ((TaskListPresenter) mPresenter).getRedCoinBalance();
            }
        }
    }

    @Override
    public void showSignInSuccess() {
        // Clears loggedIn and drops the header, the same way as the logged-out branch of
        // updateUserInfo.
        loggedIn = false;
        if (adapter != null) {
            adapter.setHasRechargeHeader(loggedIn);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取福利广告开关配置 成功
     */
    @Override
    public void showConfig(String configCode, ConfigValueBean valueBean) {
        // Replies are ignored once the fragment is gone. Only the switch code is kept; other codes
        // are dropped.
        if (!LifeCycleChecker.isFragmentSurvival(this) || valueBean == null) {
            return;
        }
        if ("config_ad_fll_pad_count_switch".equals(valueBean.getConfigCode())) {
            welfareAdSwitch = valueBean.getConfigValue();
        }
    }

    /**
     * 获取福利广告开关配置 失败
     */
    @Override
    public void showToast(String message) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // A failed switch fetch reports the config code as the message, and the switch then falls
        // back to "1". Other messages are ignored and no toast is shown.
        if ("config_ad_fll_pad_count_switch".equals(message)) {
            welfareAdSwitch = "1";
        }
    }


    /**
     * 获取福利广告 成功
     */
    @Override
    public void showAdvertisements(List<AdvertisementImage> advertisemen) {
        // This keeps the stored value under the same key as a Long, which checkVideoAdInterval
        // reads back and casts to Long. The reward time that showVideoReward records goes to a
        // different key through SPUtils.
        CCSPUtil.put(getActivity(), "gameVideoAdRewardTime", Long.valueOf(((Number) CCSPUtil.get(getActivity(), "gameVideoAdRewardTime", Long.valueOf(0))).longValue()));
        // An empty or null list removes the ad slot.
        if (advertisemen == null || advertisemen.size() == 0) {
            Rlog.d("NewTaskFragment", "getVideoAd is null");
            if (adapter != null) {
                adapter.setAdvertisement(null);
            }
            return;
        }
        // Only the first ad is used.
        AdvertisementImage img = advertisemen.get(0);
        // An ad with no platform id is an image ad and goes straight to the adapter. A video ad
        // appears only after onVideoAdLoaded.
        if (TextUtils.isEmpty(img.getAdPlatformId())) {
            if (adapter != null) {
                adapter.setAdvertisement(img);
            }
        } else {
            // The helper is given a one-element list holding just that first ad.
            List<AdvertisementImage> listTaskBeen = new ArrayList<>();
            listTaskBeen.add(advertisemen.get(0));
            if (advertisemen != null && advertisemen.size() > 0) {

                // The helper is created once, with this fragment as its callback, and is then
                // given the new list on each reply.
                if (LifeCycleChecker.isFragmentSurvival(this)) {
                    if (adsVideoHelper == null) {
                        adsVideoHelper = new AdsVideoHelper(getActivity());
                        adsVideoHelper.setCallback(this);
                    }
                    adsVideoHelper.setAdsVideoList(listTaskBeen);
                }
            }
        }
    }

    /**
     * 失败回调，重新加载福利广告配置
     */
    @Override
    public void showError(String msg) {
        // Any error re-requests the ad config while the fragment is alive.
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (mPresenter != null) {
            loadVideoAdConfig();
        }
    }

    @Override
    public void showVideoReward(VideoRewardBean rewardBean) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // The reward is only stored here; grantPendingVideoReward shows it on close or resume.
        videoRewardBean = rewardBean;
        StatisticsHelper.statisticsStatInfo("successfulReceiveWelfareAd", null);
        // The reward time is stored under "newTaskVideoAdRewardTime" through SPUtils.
        SPUtils.put(getActivity(), "newTaskVideoAdRewardTime", System.currentTimeMillis());
        if (mPresenter != null) {
            // Reloads the ad slot so a fresh ad is ready.
            loadVideoAdConfig();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts a refresh; becoming hidden does nothing.
        if (isVisibleToUser) {
            refreshIfVisible();
        }
    }


    /**
     * 任务列表刷新
     */
    private void refreshIfVisible() {
        // Skips the refresh when the fragment is gone or its views or context are missing.
        if (!LifeCycleChecker.isFragmentSurvival(this) || xRefreshContainer == null
                || mContext == null) {
            return;
        }
        // The refresh goes through the XRefreshView rather than calling refreshTaskList directly.
        xRefreshContainer.startRefresh();
    }


    public void refreshIfNeeded() {
        // The balance flag is cleared only after a logged-in fetch, so it stays pending while
        // logged out.
        if (GlobalUtil.needRefreshRedCoinBalance) {
            //已登录时刷新余额
            if (loggedIn) {
                ((TaskListPresenter) mPresenter).getRedCoinBalance();
                GlobalUtil.needRefreshRedCoinBalance = false;
            }
        }
        // needRefreshPersonalInfo is read but not reset here, so while it stays true every call
        // refreshes.
        if (GlobalUtil.needRefreshTaskList || GlobalUtil.needRefreshPersonalInfo) {
            GlobalUtil.needRefreshTaskList = false;
            refreshIfVisible();
        }
    }


    @Override
    public void cancelRequests() {
        // Removes the refresh and item listeners so later pulls or taps do not reach the fragment.
        super.cancelRequests();
        if (xRefreshContainer != null) {
            xRefreshContainer.setXRefreshViewListener(null);
        }

        if (adapter != null) {
            adapter.setItemClickListener(null);
        }
    }

    @Override
    public void onVideoAdLoaded(AdvertisementImage ad) {
        // Only an ad with a platform id is put in the adapter; a null ad or one without an id
        // clears the slot.
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (ad == null) {
            if (adapter != null) {
                adapter.setAdvertisement(null);
            }
            return;
        }

        if (TextUtils.isEmpty(ad.getAdPlatformId())) {
            if (adapter != null) {
                adapter.setAdvertisement(null);
            }
            return;
        }

        if (adapter != null) {
            adapter.setAdvertisement(ad);
        }

        // Logs which platform, ad and app loaded.
        StatisticsHelper.statisticsStatInfo("WelfareVideoAdsLoaded",
                "platformId:" + ad.getPlatformId() + ",adId:" + ad.getAdId() + ",appId:" + ad.getAppId() +
                        ",adPlatformId:" + ad.getAdPlatformId());
    }

    @Override
    public void onVideoADError(AdvertisementImage ad, String errorMsg) {
        // Logs the failed ad with its error and removes it from the list.
        StatisticsHelper.statisticsStatInfo("WelfareVideoAdsError",
                "platformId:" + ad.getPlatformId() + ",adId:" + ad.getAdId() + ",appId:" + ad.getAppId() +
                        ",adPlatformId:" + ad.getAdPlatformId() + ",errorMsg:" + errorMsg);

        if (adapter != null) {
            adapter.setAdvertisement(null);
        }
    }

    @Override
    public void onVideoADInterruptError(AdvertisementImage ad) {
        // Only a toast is shown; videoAdShown stays as it was.
        ToastHelper.show("视频播放被中断，无法获得奖励");
    }

    @Override
    public void onVideoReward(AdvertisementImage ad) {
        // Asks the server for the reward for this platform id in the "FLL" slot; the answer comes
        // back through showVideoReward.
        if (mPresenter != null) {
            ((TaskListPresenter) mPresenter).receiveImageVideoAward(ad.getAdPlatformId(), "FLL");
        }
    }

    @Override
    public void onVideoADClosed(AdvertisementImage ad) {
        //发放激励奖励
        grantPendingVideoReward();
        // After granting, loads the next ad config.
        if (mPresenter != null) {
            loadVideoAdConfig();
        }
    }
}
