/*
 * Hosts the app's main screen: a side drawer, a tab strip and a view pager whose views are bound
 * from the content layout. The screen's work is split across the presenter fields and the extra
 * presenters handed to the base class through getLifeCyclePresenters, and most public methods here
 * forward a single call to one of those presenters. onCreate restores login state, clears the
 * image cache, registers two broadcast receivers and asks the main presenter for network-check and
 * notch-screen config. onDestroy unregisters the receivers, flags the main screen as destroyed and
 * releases the shared data and update managers.
 */
package com.bravavia.app.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.app.R;
import com.bravavia.app.biz.presenter.DeviceSelectPresenter;
import com.bravavia.app.biz.presenter.tab.MainTabPresenter;
import com.bravavia.app.biz.presenter.PagerPresenter;
import com.bravavia.app.biz.presenter.SignInTaskRemindPresenter;
import com.bravavia.app.biz.presenter.AppUploadPresenter;
import com.bravavia.app.biz.presenter.VideoRewardRemindPresenter;
import com.bravavia.app.helper.main.AppStartHelper;
import com.bravavia.app.helper.main.SidebarClickHandler;
import com.bravavia.app.helper.main.BackPressHelper;
import com.bravavia.app.helper.AppHelperManager;
import com.bravavia.app.view.MainView;
import com.bravavia.app.presenter.MainBizPresenter;
import com.bravavia.app.presenter.impl.MainBizPresenterImpl;
import com.bravavia.app.biz.presenter.padlist.ReceiveRedBeanPresenter;
import com.bravavia.app.biz.coupon.CouponPresenter;
import com.bravavia.app.biz.presenter.reward.UserInfoPresenter;
import com.bravavia.app.biz.offlineremind.OfflineRemindPresenter;
import com.bravavia.app.biz.presenter.weblink.SharePresenter;
import com.bravavia.app.biz.presenter.config.ConfigPresenter;
import com.bravavia.app.biz.pad.PadManagePresenter;
import com.bravavia.app.biz.presenter.extra.TaskAwardPresenter;
import com.bravavia.app.biz.networkdelay.NetworkDelayPresenter;
import com.bravavia.app.biz.announcement.AnnouncementPresenter;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.push.UMengManager;
import com.bravavia.basic.listener.PadFragmentCallBackValue;
import com.bravavia.basic.listener.SignInTaskCallback;
import com.bravavia.basic.receiver.WebDownReceiver;
import com.bravavia.bizlibrary.receiver.HomeWatcherReceiver;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseMvpActivity2;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.libversion.AppUpdateManager;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.widget.NoTouchViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * 程序启动后的主控制活动类, 作为窗体容器
 */
public class MainActivity extends BaseMvpActivity2 implements MainView, PadFragmentCallBackValue {
    /**
     * Each annotated field is a ButterKnife view binding to the id in its annotation. The ids must
     * exist in the content layout, or binding fails.
     */
    @BindView(R.id.tvRewardDesc)
    TextView mTvRewardDesc;
    @BindView(R.id.txl_main_tab)
    public XTabLayout mTlMainTab;
    @BindView(R.id.drawer_layout_main)
    public DrawerLayout drawerLayout;
    @BindView(R.id.user)
    public SimpleDraweeView userAvatarHome;
    @BindView(R.id.rl_title)
    public RelativeLayout rlMainTitleLayout;
    @BindView(R.id.rl_pad_renewal)
    public RelativeLayout rlPadRenewal;
    @BindView(R.id.tv_username)
    public TextView tvUserName;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R.id.tv_pad_renewal)
    public TextView tvPadRenewal;
    @BindView(R.id.tv_sign_task)
    public TextView tvSignTask;
    @BindView(R.id.tv_user_level)
    public TextView tvUserLevel;
    @BindView(R.id.sdv_user_icon)
    public SimpleDraweeView userAvatarDrawer;
    @BindView(R.id.view_pager)
    public NoTouchViewPager fragmentViewPager;
    @BindView(R.id.ll_item_gift)
    LinearLayout itemGift;
    @BindView(R.id.ll_item_share)
    LinearLayout itemShare;
    @BindView(R.id.ll_item_order)
    LinearLayout itemOrder;
    @BindView(R.id.ll_item_active)
    LinearLayout itemActive;
    @BindView(R.id.ll_item_net)
    LinearLayout itemNet;
    @BindView(R.id.ll_item_authorize)
    LinearLayout itemAuthorize;
    @BindView(R.id.rl_item_redbean)
    RelativeLayout itemRedBean;
    @BindView(R.id.rl_item_buy)
    RelativeLayout itemBuy;
    @BindView(R.id.rl_item_wallet)
    RelativeLayout itemWallet;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.layout_video_reward)
    public ConstraintLayout mLayoutVideoReward;
    @BindView(R.id.tv_reward)
    public TextView mTvReward;
    @BindView(R.id.iv_user_unread_tag)
    public ImageView ivUserTag;
    @BindView(R.id.tv_bean_num)
    public TextView tvBeanNum;
    @BindView(R.id.tv_wallet_balance)
    public TextView tvWalletBalance;
    @BindView(R.id.iv_pad_refresh)
    public ImageView ivPadRefresh;
    @BindView(R.id.iv_person_switcher)
    public ImageView ivPersonSwitcher;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.iv_pad_manage)
    public ImageView ivPadManage;
    @BindView(R.id.iv_message_tag)
    public ImageView ivTagMessage;
    @BindView(R.id.iv_gift_unread_tag)
    public ImageView ivTagGift;
    @BindView(R.id.ll_switch_login)
    LinearLayout llSwitchLogin; //切换账号布局
    @BindView(R.id.ll_setting_item)
    LinearLayout llSettingItem;

    /**
     * Created in onCreate. Until then it is null, which is why onViewClicked checks it before
     * delegating.
     */
    private SidebarClickHandler viewClickHelper;
    private WebDownReceiver downloadReceiver;// 广播接收者
    private HomeWatcherReceiver homeWatcherReceiver = null;

    /**
     * 初始子模块化
     **/
    private PagerPresenter pagerPresenter = new PagerPresenter();// ViewPager管理器
    private MainTabPresenter tabPresenter = new MainTabPresenter();// TabLayout管理器
    private ReceiveRedBeanPresenter padListPresenter = new ReceiveRedBeanPresenter();// 云机列表管理器
    private CouponPresenter headerPresenter = new CouponPresenter();// 优惠券信息
    private SignInTaskRemindPresenter signInPresenter = new SignInTaskRemindPresenter();// 签到任务
    private VideoRewardRemindPresenter videoRewardPresenter = new VideoRewardRemindPresenter();// 视频领取红豆提醒
    private UserInfoPresenter userInfoPresenter = new UserInfoPresenter();// 用户信息展示管理器
    private OfflineRemindPresenter offlineRemindPresenter = new OfflineRemindPresenter();//云机离线提醒管理器
    private SharePresenter webLinkPresenter = new SharePresenter();// H5分享相关资源获取
    private ConfigPresenter configCodePresenter = new ConfigPresenter();// 配置码获取
    private PadManagePresenter renewalPresenter = new PadManagePresenter();//云机管理，显示续费按钮

    private TaskAwardPresenter extraPresenter = new TaskAwardPresenter();// 任务领取后相关奖励的提示管理器

    /**
     * 初始化当前activity的Presenter层
     */
    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to the protected factory so a subclass can supply a different
        // MainBizPresenter. The casts in onCreate depend on this returning that type.
        return createMainPresenter();
    }

    @Override
    protected List<BaseActBizPresenter> getLifeCyclePresenters() {
        // Only the field presenters are reachable from other methods. NetworkDelayPresenter,
        // AppUploadPresenter, DeviceSelectPresenter and AnnouncementPresenter are new instances on
        // every call and are held only by this fixed-size list.
        return Arrays.asList(pagerPresenter, tabPresenter,
                padListPresenter, headerPresenter,
                signInPresenter, new NetworkDelayPresenter(),
                new AppUploadPresenter(), videoRewardPresenter,
                userInfoPresenter, new DeviceSelectPresenter(),
                offlineRemindPresenter, webLinkPresenter,
                configCodePresenter, renewalPresenter, extraPresenter,
                new AnnouncementPresenter());
    }

    /**
     * 创建MainActivity对应的Biz层Presenter
     */
    protected MainBizPresenter createMainPresenter() {
        return new MainBizPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 根据保存的用户登录信息，刷新界面
        AppStartHelper.updateLoginData(this);
        //初始化点击事件处理者
        viewClickHelper = new SidebarClickHandler(this);
        // 清除图片缓存
        Rlog.d("FileUtils", "MainUtil.deleteFileImageCache()");
        // Runs after login data is restored and the click handler exists, and before the receivers
        // are registered.
        AppStartHelper.clearCache(this);
        Rlog.d("AppVersionManager", " MainUtil.checkVersion(this);");
        // 注册广播
        registerReceivers();

        //网络检测配置信息
        ((MainBizPresenter) mPresenter).loadNetCheckConfig();
        ((MainBizPresenter) mPresenter).loadNotchScreenConfig();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so an activity that launched this one for a result gets RESULT_OK
        // when it finishes.
        this.setResult(RESULT_OK);
        // Runs on each start rather than once, so the stored version name is rewritten after an
        // app update even when the activity is only restarted.
        syncVersionName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume so the personal-info refresh flag does not carry over to the
        // next return to this screen.
        GlobalUtil.needRefreshPersonalInfo = false;
        UMengManager.getInstance(mContext).setLoginBranch(false);
        // Points the UMengManager singleton at this activity again on each resume.
        UMengManager.getInstance(mContext).setContext(MainActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() would keep returning the intent that first launched the
        // activity, not the newest one delivered to it.
        this.setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All key handling goes through BackPressHelper. Its return value decides whether the
        // event counts as consumed.
        return BackPressHelper.onKeyDown(this, keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the soft keyboard after any returned result, whatever the request or result code.
        InputMethodUtil.hideActivitySoftInput(MainActivity.this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_main_activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy(), so base-class teardown still sees the old flag value.
        AppHelperManager.getInstance().setMainDestroyed(true);
        AppUpdateManager.getInstance().releaseContext();
        DataManager.instance().destroyInstance();
        // Receivers are unregistered last, after the managers are released.
        unregisterReceivers();
    }

    @OnClick
    public void onViewClicked(View view) {
        // Guards against clicks delivered before onCreate has created the handler.
        if (viewClickHelper != null) {
            viewClickHelper.onClick(view);
        }
    }

    public void onActResultUpTag() {
        // The gift tag is hidden only inside this branch, so when ivUserTag is null, ivTagGift is
        // left as it is.
        if (null != ivUserTag) {
            ivUserTag.setVisibility(View.GONE);
            if (null != ivTagGift) {
                ivTagGift.setVisibility(View.GONE);
            }
        }
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void closeDrawer() {
        if (isFinishing())
            return;
        // isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so on older devices only the
        // isFinishing() check protects this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) return;
        }
        // Passing false closes the drawer at once, without the slide animation.
        drawerLayout.closeDrawer(Gravity.START, false);
    }

    /**
     * 注册下载完成及关闭系统对话框的广播接收者
     */
    private void registerReceivers() {
        downloadReceiver = new WebDownReceiver();
        IntentFilter dt = new IntentFilter();
        // Download-complete broadcasts from the system DownloadManager reach WebDownReceiver.
        dt.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, dt);

        homeWatcherReceiver = new HomeWatcherReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are dismissed, for example
        // on a Home key press, and is handled by HomeWatcherReceiver.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcherReceiver, homeFilter);

    }

    private void unregisterReceivers() {
        if (homeWatcherReceiver != null) {
            try {
                // Each unregister is wrapped on its own, because unregisterReceiver throws
                // IllegalArgumentException for a receiver that is not registered. A failure on the
                // first must not stop the second.
                unregisterReceiver(homeWatcherReceiver);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
        if (downloadReceiver != null) {
            try {
                unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

    /**
     * 同步版本号
     */
    private void syncVersionName() {
        String versionName = AppBuildConfig.VERSION_NAME;
        // Preference key under which the last seen build version name is stored.
        String CC_VERSION = "versionName";
        Object cacheVersionName = CCSPUtil.get(mContext,
                CC_VERSION, "");
        // On first launch the cached value is the default "", so any non-empty version is written.
        // Later launches write only when the build's version name differs from the stored one.
        if (!versionName.equals(cacheVersionName)) {
            CCSPUtil
                    .put(mContext, CC_VERSION, versionName);
        }
    }

    /**
     * 获取H5分享相关信息
     */
    public void getWebLink() {
        webLinkPresenter.requestWebLink();
    }

    /***
     * 获取配置Code码
     */
    public void getConfigCodes() {
        configCodePresenter.fetchConfigCodes();
    }

    /**
     * 显示客服消息红点
     */
    public void showCustomerServiceMsgBadge(int unreadMsgCount) {
        // The count is passed through unchanged. How zero or negative values affect the dot is
        // decided by MainTabPresenter.
        tabPresenter.updateServiceDot(unreadMsgCount);
    }

    /**
     * 是否展示任务页
     */
    public boolean isShowTask() {
        return pagerPresenter.isShowTask();
    }

    /**
     * 是否展示发现页
     */
    public boolean isShowDiscover() {
        return pagerPresenter.isShowDiscover();
    }

    /**
     * 是否展示交易页
     */
    public boolean isShowDeal() {
        return pagerPresenter.isShowDeal();
    }

    public int getTabIndexForPager() {
        // The tab index comes from PagerPresenter, because which pages exist depends on the task,
        // discover and deal flags it holds.
        return pagerPresenter.getTabIndexForPager();
    }

    /**
     * 设置当前展示的页面位置
     */
    public void setPagerPosition(int pagerPosition) {
        pagerPresenter.setPagerPosition(pagerPosition);
    }

    public void onTabSelected(int tabPosition, String lable) {
        // The label is passed along with the position, so the pager presenter gets both.
        pagerPresenter.onTabSelected(tabPosition, lable);
    }

    public void switchTab2ServiceCenter() {
        // Selects the last tab. switchPager2ServiceCenter moves the pager instead; callers that
        // need both must call both.
        tabPresenter.selectLastTab();
    }

    public void switchPager2ServiceCenter() {
        pagerPresenter.switchPager2ServiceCenter();
    }

    public void setGameRedDotClick() {
        tabPresenter.hideDiscoverDot();
    }

    public void setCustomIcon(List<Bitmap> drawableList,List<Bitmap> normalDrawableList) {
        tabPresenter.updateTabIcons(drawableList,normalDrawableList);
    }

    public void resetTabIcons() {
        tabPresenter.resetTabs();
    }

    public SignInTaskCallback getSignInTaskCallback() {
        // The sign-in presenter itself serves as the callback, so callbacks reach the same
        // instance that is in the lifecycle list.
        return signInPresenter;
    }

    /**
     * 用于云机列表中，动态显示云机续费按钮或支付按钮
     */
    public void showOrHideRenewalBtn(boolean containsMultePadOffline, String deviceText, boolean padViewVisible, boolean rlPaybtnVisible) {
        // All four arguments are passed unchanged, and PadManagePresenter decides which of the
        // renewal and pay controls are shown.
        renewalPresenter.updatePadControls(containsMultePadOffline, deviceText, padViewVisible, rlPaybtnVisible);
    }

    /**
     * 检查离线提醒
     */
    public void checkOfflineRemind() {
        offlineRemindPresenter.requestOfflineRemindCheck();
    }

    public void showManageView() {
        // This no-argument form shows the manage-pad view. The boolean overload below instead sets
        // the manage control's selected state.
        renewalPresenter.showManagePad();
    }

    public void showManageView(boolean isVisible) {
        // Despite the shared name, this sets a selected state rather than showing a view.
        renewalPresenter.setPadManageSelected(isVisible);
    }

    /**
     * 刷新云机列表
     */
    public void padListRefresh() {
        // Refreshes through the red-bean presenter held in padListPresenter.
        padListPresenter.refreshWaitReceiveList();
    }


    /**
     * 领取视频奖励提示
     */
    public void showVideoRewardTip(int categoryId) {
        // The category id is passed straight through to the reward-tip presenter.
        videoRewardPresenter.showRewardTip(categoryId);
    }

    /**
     * Returns false in every case. The not-logged-in variant below does the same.
     */
    public boolean trySetFestivalUserIconLoggedIn() {
        return false;
    }

    public boolean trySetFestivalUserIconNotLogin() {
        return false;
    }

    public void resetCustomIcons() {
    }

    @Override
    public void sendUnreadMessage(int msgCount) {
    }

    /**
     * Both count methods have empty bodies, so they change no state.
     */
    public void setCount(int[] varMsgCount) {
    }

    public void resetCountArray() {
    }
}
