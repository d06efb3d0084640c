/*
 * Shows one pad entry of a list as its own fragment. It reads an index from its arguments and
 * takes the matching PadBean from the shared PadFragment's data. PadResourceHelper then picks the
 * layout and an init tag from that pad and index. Display work is split among twelve business
 * presenters held in fields, which the fragment hands to the base class through
 * getLifeCyclePresenters and mostly just forwards calls to. initData runs a fixed sequence of
 * presenter updates, and refreshFragment reselects the pad and reruns that sequence after
 * resetting the rotate, ad and screenshot state.
 */
package com.bravavia.device.view.impl;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.manager.XnSdkManger;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.biz.padsingle.pulltip.PullTipPresenter;
import com.bravavia.device.biz.enter.ClickEnterControlPresenter;
import com.bravavia.device.biz.detail.PadSinglePresenter;
import com.bravavia.device.biz.expire.ExpireCouponPresenter;
import com.bravavia.device.biz.login.LoginPresenter;
import com.bravavia.device.biz.padlayout.PadLayoutPresenter;
import com.bravavia.device.biz.pad.update2.PadUpdatePresenter;
import com.bravavia.device.biz.probation.ProbationPresenter;
import com.bravavia.device.biz.purchase.PadPurchasePresenter;
import com.bravavia.device.biz.screenad.ScreenAdPresenter;
import com.bravavia.device.biz.screenshot2.PadScreenshotPresenter;
import com.bravavia.device.biz.taste.TasteBindPresenter;
import com.bravavia.device.contract.PadSingleFragmentPresenter;
import com.bravavia.device.presenter.impl.PadSingleFragmentPresenterImpl;
import com.bravavia.device.helper.PadResourceHelper;
import com.bravavia.device.view.DeviceHomeView;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.RoundImageView;

import java.util.Arrays;
import java.util.List;

//平板单条样式的碎片
public class PadSingleFragment extends BaseMvpFragment2 implements DeviceHomeView {


    @BindView(R2.id.icon_pull_tip)    @Nullable   public ImageView mIconPullTip;
    @BindView(R2.id.iv_bg_frame)
    public ImageView ivIconBgFrame;
    @BindView(R2.id.pad_detail_view)    @Nullable   public LinearLayout mPadDetailView;
    @BindView(R2.id.pad_invalid)    @Nullable   public RelativeLayout rlPadInvalid;
    @BindView(R2.id.iv_icon_pad_state)    @Nullable   public ImageView mIvPadInvalidState;
    @BindView(R2.id.tv_tip_title)    @Nullable   public TextView mTvPadInvalidTitle;
    @BindView(R2.id.tv_tip_content)    @Nullable   public TextView mTvPadInvalidDescription;
    @BindView(R2.id.tv_pad_close)    @Nullable   public TextView mTvCloseButton;
    @BindView(R2.id.tv_hint_share_screen)      @Nullable   public TextView tvHintShareScreen;
    @BindView(R2.id.iv_mask)     public ImageView ivMask;
    @BindView(R2.id.iv_rotate)      public ImageView ivRotate;
    @BindView(R2.id.iv_screen_mask)    public ImageView ivScreenMask;
    @BindView(R2.id.fl_tips)     @Nullable   public FrameLayout flTips;
    @BindView(R2.id.screen_shot_iv)      @Nullable  public RoundImageView mScreenShotIv;
    @BindView(R2.id.iv_tips)    @Nullable   public ImageView mImgTips;
    @BindView(R2.id.tv_tips)    @Nullable   public TextView mTvTips;
    @BindView(R2.id.tv_remind)   @Nullable   public TextView mTvRemind;
    @BindView(R2.id.click_view)     @Nullable  public View mClickView;
    @BindView(R2.id.tv_forbid_reason)     @Nullable  public TextView tvForbidReason;
    /**
     * mImgTips, mTvTips and mTvFunction together gate initData: if any of them is missing from the
     * layout, initData does nothing.
     */
    @BindView(R2.id.tv_function)    @Nullable   public Button mTvFunction;

    @BindView(R2.id.rlt_pad)    @Nullable   public RelativeLayout mRltPadView;
    @BindView(R2.id.icon_pad_state)    @Nullable   public ImageView mIvPadState;
    @BindView(R2.id.tv_pad_name)    @Nullable    public TextView mTvPadName;
    @BindView(R2.id.tv_pad_remain_time)   @Nullable    public TextView mTvRemainTime;
    @BindView(R2.id.tv_pad_auth_state)    @Nullable    public TextView mTvAuthState;

    @BindView(R2.id.tv_login)      @Nullable   public TextView mTvLogin;

    @BindView(R2.id.tv_register)      @Nullable    public TextView mTvRegister;

    @BindView(R2.id.iv_clock)     @Nullable   public ImageView ivClock;

    @BindView(R2.id.tv_experience_time)    @Nullable public   TextView tvExperienceTime;
    @BindView(R2.id.pad_notice_view)
    public RelativeLayout mPadNoticeView;

    @BindView(R2.id.ad_pad_detail_view)    @Nullable public RelativeLayout mAdPadDetailView;
    @BindView(R2.id.ad_icon_pad_state)    @Nullable public ImageView mAdIvPadState;
    @BindView(R2.id.ad_tv_pad_name)   @Nullable  public TextView mAdTvPadName;
    @BindView(R2.id.ad_tv_pad_remain_time)   @Nullable public TextView mAdTvRemainTime;
    @BindView(R2.id.ad_tv_pad_auth_state)    @Nullable public TextView mAdTvAuthState;
    @BindView(R2.id.iv_ad_bg)    @Nullable public ImageView ivAdBg;
    @BindView(R2.id.tv_notice_btn)
    public TextView tvNoticeBtn;
    @BindView(R2.id.tv_expire_notice)
    public TextView tvExpireNotice;

    @BindView(R2.id.iv_ios_purchase_entry)     @Nullable
    public ImageView mIvIosPurchaseEntry;

    @BindView(R2.id.screen_ad_view_stub)    @Nullable   public RelativeLayout mLayoutScreenAd;   //广告view
    @BindView(R2.id.line1)    @Nullable   View mLine1;

    @BindView(R2.id.image_screen_ad)    @Nullable   public RoundImageView mImageViewScreenAd;
    @BindView(R2.id.rl_screen_ad_close)   @Nullable   public View mBtnCloseScreenAd;
    @BindView(R2.id.rl_screen_ad_enter)   @Nullable     public Button mBtnEnterScreenAd;



    /**
     * Position of this fragment's pad in PadFragment's data; replaced by the INDEX argument in
     * getContentLayoutId and left at 0 when no arguments are set.
     */
    private int index = 0; //初始化为第一个
    /**
     * Set by selectCurrentPad, which gives null when the index matches no loaded pad, or directly
     * through setCurrentPad.
     */
    private PadBean currentPad;
    /**
     * Fetched from CCSharedData in getContentLayoutId; contactCustomerService, getTimeStamp and
     * updateRemindInfo call it without a null check, so it must be present when they run.
     */
    private PadFragment padFragment;
    private boolean invalidDevice;
    private PadLayoutPresenter viewInflatePresenter = new PadLayoutPresenter();
    private ScreenAdPresenter screenAdPresenter = new ScreenAdPresenter();
    private PadScreenshotPresenter screenShotPresenter = new PadScreenshotPresenter();
    private PullTipPresenter pullUpTipPresenter = new PullTipPresenter();
    private ExpireCouponPresenter noticePresenter = new ExpireCouponPresenter(
    );
    private ClickEnterControlPresenter controlPresenter = new ClickEnterControlPresenter();
    private PadUpdatePresenter padUpdatePresenter = new PadUpdatePresenter();
    private ProbationPresenter refreshPresenter = new ProbationPresenter();

    private PadSinglePresenter padStatePresenter = new PadSinglePresenter();
    private TasteBindPresenter dataPresenter = new TasteBindPresenter();
    private PadPurchasePresenter tipsPresenter = new PadPurchasePresenter();
    private LoginPresenter authPresenter = new LoginPresenter();


    /**
     * Third entry of PadResourceHelper's layout info, parsed as an int and exposed only through
     * getInitTag.
     */
    private int initTag;

    @Override
    protected AbsPresenter initPresenter() {
        // Main MVP presenter; a subclass can swap the implementation by overriding
        // createPresenter.
        return createPresenter();
    }

    public void setInvalidDevice(boolean invalidDevice) {
        this.invalidDevice = invalidDevice;
    }

    public boolean isInvalidDevice() {
        return invalidDevice;
    }

    @Override
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        // Each call builds a new fixed-size list, but it wraps the same presenter instances held
        // in the fields, so state in them is shared with the direct calls elsewhere in this class.
        return Arrays.asList(new BaseFragBizPresenter[]{viewInflatePresenter, screenAdPresenter, screenShotPresenter,
                dataPresenter, tipsPresenter, padStatePresenter, pullUpTipPresenter, noticePresenter,
                controlPresenter,
                padUpdatePresenter, refreshPresenter,authPresenter
                });
    }

    protected PadSingleFragmentPresenter createPresenter() {
        return new PadSingleFragmentPresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        Rlog.d("padListFragment", "getContentLayoutId");
        // Without arguments, index keeps its current value, which is 0 on first use.
        if (null != getArguments()) {
            index = getArguments().getInt("INDEX", 0);
        }
        this.currentPad = null;
        // Whatever CCSharedData returns is cast to PadFragment, so an object of another type
        // throws ClassCastException here.
        this.padFragment = (PadFragment) CCSharedData.getPadFragment(mContext);

        // The pad has to be chosen first because PadResourceHelper receives both the pad, possibly
        // null, and the index.
        this.selectCurrentPad();

        // Entry 0 is the layout resource id and entry 2 the init tag. The array needs at least
        // three entries, and both of these must be decimal integer strings or Integer.valueOf
        // throws NumberFormatException.
        String[] strings = PadResourceHelper.getLayoutInfo(this.currentPad, this.index);
        int resId = Integer.valueOf(strings[0]);
        this.initTag = Integer.valueOf(strings[2]);
        return resId;
    }

    @Override
    protected void inflateView(View view) {
        // The ad detail is hidden before initData, so the presenters start from a view without it
        // showing.
        this.initPresenterData();
        Rlog.d("padListFragment", "inflateView initData");
        this.initData();
    }



    private void initPresenterData() {
        screenAdPresenter.hideAdDetail();
    }

    public void initData() {


         // A layout lacking any of these three views skips the whole refresh, including the reset
         // of tvForbidReason below.
         if(this.mImgTips==null||this.mTvFunction==null||this.mTvTips==null){
             return;
         }

         // Hidden at the start of every pass, before any presenter runs.
         if(this.tvForbidReason!=null){
             this.tvForbidReason.setVisibility(View.GONE);
         }
        Rlog.d("padListFragment", "index：" + this.index);

        // These calls run in this fixed order each time, both at inflation and from
        // refreshFragment.
        this.dataPresenter.initTasteView();
        this.tipsPresenter.updateView();
        this.padStatePresenter.refreshPadStatus();
        this.setExpireLogic();
        this.authPresenter.handleNotLoggedIn();
        this.screenAdPresenter.updatePadViews();


    }

    private void selectCurrentPad() {
        List<PadBean> mPadData;
        // Without a PadFragment there is no data, which then falls into the null branch below.
        if (this.padFragment != null) {
            mPadData = this.padFragment.getPadData();
            Rlog.d("padListFragment", "getContentLayoutId this.mPadData size：" + mPadData.size());
        } else {
            mPadData = null;
        }
        // Missing or empty data, an index of -1, or an index past the end leaves no current pad.
        // With three pads, index 1 selects the second one and index 3 gives null.
        if ((mPadData == null) || (mPadData.size() == 0) || (index == -1) || (index >= mPadData.size())) {
            this.currentPad = null;
        } else {
            this.currentPad = mPadData.get(this.index);
        }
    }

    //判断Fragment是否已加载
    public boolean isFragmentViewInflated() {
        // Whether the view is inflated is tracked by viewInflatePresenter, not by this fragment's
        // view fields.
        return viewInflatePresenter.isAdapted();
    }

    public void refreshFragment() {
        // Nothing is done before the root view exists or once LifeCycleChecker reports the
        // fragment is no longer alive.
        if (null == mRootView || !LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // Only the pad is re-read from PadFragment's current data; the layout and initTag keep the
        // values chosen in getContentLayoutId.
        this.selectCurrentPad();
        // Stops and hides the rotation and stops the pad state scale animation with it; all of
        // this is skipped once ivRotate has been cleared.
        if (null != this.ivRotate) {
            this.ivRotate.clearAnimation();
            this.ivRotate.setVisibility(View.GONE);
            padStatePresenter.stopScaleAnimation();
        }

        screenAdPresenter.hideAdDetail();

        pullUpTipPresenter.updatePullTip();
        refreshPresenter.loadProbationConfig();
        Rlog.d("padListFragment", "refreshFragment initData");
        // Reruns the same presenter sequence used at inflation, after the pull tip and probation
        // config have been updated.
        this.initData();
        // The screenshot rotation is stopped last, after initData has updated the views.
        this.stopGetScreenShotAnimation();
        Rlog.d("padAbnormalRefurbish", "设备已刷新");
    }

    public void contactCustomerService(String portModule) {
        // The SDK session follows the app login: a user who is not logged in is logged out of the
        // SDK, otherwise logged in with this fragment's context. PadFragment handles the request
        // afterwards.
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            XnSdkManger.getInstance().loginOut();
        } else {
            XnSdkManger.getInstance().login(mContext);
        }

        this.padFragment.contactCustomerService(portModule);
    }



    @OnClick({R2.id.tv_notice_btn, R2.id.iv_close_expire_notice, R2.id.tv_register, R2.id.tv_login})
    @Optional//这样保证了有些控件不存在的时候不报错
    public void onViewClicked(View view) {

        int id = view.getId();
        // Compared against R.id, the runtime ids, while the annotation has to use R2 ids as
        // ButterKnife requires in library modules.
        if (id == R.id.tv_notice_btn) {
            noticePresenter.onNoticeBtnClick();
        } else if (id == R.id.iv_close_expire_notice) {
            noticePresenter.onNoticeDismiss();
        } else if (id == R.id.tv_register) {
            this.authPresenter.openRegister();
        } else if (id == R.id.tv_login) {
            this.authPresenter.openLogin();
        }


    }

    public void setControlEnabled(boolean enabled) {
        this.controlPresenter.setControlEnabled(enabled);
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * devicegroup arrives here as a String, while onUpdatePadInfoResult receives a device group as
     * a long.
     */
    public void processPadUpdateInfo(String devicegroup, boolean isNeedCallOpenApp) {
        this.padUpdatePresenter.requestPadUpdate(devicegroup, isNeedCallOpenApp);
    }

    /**
     * Overwritten again the next time selectCurrentPad runs, for example from refreshFragment.
     */
    public void setCurrentPad(PadBean padBean) {
        this.currentPad = padBean;
    }

    public PadBean getCurrentPad() {
        return this.currentPad;
    }

    public PadFragment getPadFragment() {
        return this.padFragment;
    }

    public int getInitTag() {
        return this.initTag;
    }

    public void showScreenAd(AdvertisementImage advertisement) {
        this.screenAdPresenter.showScreenAd(advertisement);
    }

    public List<PadBean> getPadData() {
        // Null when there is no PadFragment; otherwise whatever PadFragment returns.
        return this.padFragment == null ? null : this.padFragment.getPadData();
    }

   /**
    * The screenshot display states all go through screenShotPresenter: loading, preview tips, a
    * shown bitmap, or hidden.
    */
   public void setStartScreenShot(){this.screenShotPresenter.showScreenshotLoading();}  //load

   public void setScreenShotGone(){this.screenShotPresenter.showPreviewTips();}

   public void setScreenShotView(Bitmap mScreenShotBitmap){this.screenShotPresenter.showScreenshot(mScreenShotBitmap);} //展示bitmap

   public void hideScreenshot(){this.screenShotPresenter.hideScreenshot();}

    public void startGetScreenShotAnimation() {
        screenShotPresenter.startRotateAnimation();
    }


    public void stopGetScreenShotAnimation() {
        this.screenShotPresenter.stopRotateAnimation();
    }

    /**
     * Clears the rotation through a separate presenter call from stopGetScreenShotAnimation, which
     * is the one refreshFragment uses.
     */
    public void stopLoadingScreenShotAnimation() {
        this.screenShotPresenter.clearRotateForPad();
    }

    public long getTimeStamp(){return this.padFragment.getTimeStamp();}

    public void setNoticeViewGone() {
      this.noticePresenter.hideNoticeView();
    }


    public void hidePullUpTip() {
        this.pullUpTipPresenter.hidePullTip();
    }

    /**
     * padIndex is passed on as given and is not compared with this fragment's own index.
     */
    public void onEnterControlClick(int padIndex) {
        this.controlPresenter.enterPad(padIndex);
    }

    public void setExpireLogic() {
        this.noticePresenter.refreshExpireNotice();
    }

    /**
     * Hands the device group to the control presenter's onEnterClick.
     */
    public void onUpdatePadInfoResult(long devicegroup) {
        this.controlPresenter.onEnterClick(devicegroup);
    }

    public void setPadAuthorityTerminate() {
       this.padUpdatePresenter.showAuthorityTerminated();
    }

    public void setPadRecycle() {
       this.padUpdatePresenter.showPadRecycled();

    }


    /**
     * Both values go straight to PadFragment.updateDeviceBean; no view of this fragment is changed
     * here.
     */
    public void updateRemindInfo(final String tips, String switchTag) {
        padFragment.updateDeviceBean( tips,switchTag);
    }

}
