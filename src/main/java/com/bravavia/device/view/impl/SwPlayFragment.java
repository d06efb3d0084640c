/*
 * Runs the play screen for a remote pad: it binds the player surface and menu views, then hands
 * almost all behaviour to per-feature presenters that are created as fields and registered with
 * the base class for lifecycle callbacks. On inflation it loads the shared play data and checks
 * the mount state, which either disables controls or restarts playback. The mount state also picks
 * normal or professional menu mode from a stored preference. Line switching, continue-play and pad
 * selection each run the same sequence: stop, initPlayer, then connect only when the player
 * reports it started. The controlMode flag and the PlayDataHolder are the state these paths share.
 */
package com.bravavia.device.view.impl;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.biz.play.NetworkDelayHelper;
import com.bravavia.device.biz.play.PlayDataHolder;
import com.bravavia.device.biz.play.PlayControlHelper;
import com.bravavia.device.biz.play.PlayUtil;
import com.bravavia.device.biz.play.PlayLayoutHelper;
import com.bravavia.device.biz.play.advertise.AdvertisePresenter;
import com.bravavia.device.biz.play.control2.PlayerManagePresenter;
import com.bravavia.device.biz.play.demo.PlayDemoPresenter;
import com.bravavia.device.biz.play.control.PlayControlPresenter;
import com.bravavia.device.biz.play.disconnect.DisconnectPresenter;
import com.bravavia.device.biz.play.floatview.FloatViewPresenter;
import com.bravavia.device.biz.play.layout.DeviceLayoutPresenter;
import com.bravavia.device.biz.play.menu.FloatMenuPresenter;
import com.bravavia.device.biz.play.mount.MountStatusPresenter;
import com.bravavia.device.biz.play.quality.VideoQualityPresenter;
import com.bravavia.device.biz.play.reboot.RebootPresenter;
import com.bravavia.device.biz.play.share.SharePresenter;
import com.bravavia.device.biz.play.screenshare.ScreenSharePresenter;
import com.bravavia.device.biz.play.switchline.SwitchLinePresenter;
import com.bravavia.device.contract.ViewPresenter;
import com.bravavia.device.presenter.impl.ViewPresenterImpl;
import com.bravavia.device.dialog.PadListDialog;
import com.bravavia.device.helper.PadStartupListener;
import com.bravavia.device.helper.manager.PlayResourceManager;
import com.bravavia.device.view.PadLayoutView;
import com.bravavia.device.widget.DevicePlayLayout;
import com.bravavia.device.widget.MirrorLinearLayout;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The lint check is suppressed because the only constructor takes a PlayDataHolder and there is no
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class SwPlayFragment extends BaseMvpFragment2 implements PadListDialog.OnPadSelectListener, PadLayoutView {

    @BindView(R2.id.dpl_layout)
    public DevicePlayLayout devicePlayLayout;
    @BindView(R2.id.surface_camera)
    public SurfaceView mCameraSurfaceView;
    @BindView(R2.id.mask_play)
    public ImageView mMaskPlay;
    @BindView(R2.id.loading)
    public View mLoadingView;
    @BindView(R2.id.fl_mount_loading)
    public FrameLayout flMountLoading;
    @BindView(R2.id.iv_professional_home)
    public ImageView ivProfessionalHome;
    @BindView(R2.id.iv_professional_back)
    public ImageView ivProfessionalBack;
    @BindView(R2.id.iv_professional_change)
    public ImageView ivProfessionalChange;
    @BindView(R2.id.llt_voice_add)
    public RelativeLayout mIvAddVoice;
    @BindView(R2.id.iv_add_voice)
    public ImageView ivAddVoice;
    @BindView(R2.id.iv_del_voice)
    public ImageView ivDelVoice;
    @BindView(R2.id.llt_voice_del)
    public RelativeLayout mIvDelVoive;
    @BindView(R2.id.layout_video_quality)
    public LinearLayout mLayoutVideoQuality;
    @BindView(R2.id.tv_professional_definition)
    public TextView mTvVideoQuality;
    @BindView(R2.id.professional_change)
    public LinearLayout mLayoutRecentTask;
    @BindView(R2.id.ll_keyboard_professional)
    public LinearLayout mLLKeyboardProfessional;
    @BindView(R2.id.ll_more_professional)
    public LinearLayout mLLMoreProfessional;
    @BindView(R2.id.ll_reboot_professional)
    public LinearLayout mLLRebootProfessional;
    @BindView(R2.id.iv_professional_exit)
    public ImageView mIvProfessionalExit;
    @BindView(R2.id.sdv_load_gif_view)
    public SimpleDraweeView sdvLoadGifView;
    @BindView(R2.id.video_content)
    public RelativeLayout displayLayout;
    @BindView(R2.id.continue_play)
    public TextView mContinuePlayTip;
    @BindView(R2.id.drop_play)
    public TextView mDropPlayTip;
    @BindView(R2.id.drop_menu)
    public RelativeLayout mDropMenuTip;
    @BindView(R2.id.tv_loading_time)
    public TextView tvLoadingTime;
    @BindView(R2.id.advertisement)
    public View mAdvertisementView;
    @BindView(R2.id.tv_normal_watch_num)
    public TextView mNormalWatchNum;
    @BindView(R2.id.professional_home)
    public LinearLayout mProfessionalHome;
    @BindView(R2.id.professional_back)
    public LinearLayout mProfessionalBack;
    @BindView(R2.id.tv_professional_watch_num)
    public TextView mProfessionalWatchNum;
    @BindView(R2.id.mode_normal_llt)
    LinearLayout mDodeNormal;
    @BindView(R2.id.hsv_top_menu)
    HorizontalScrollView mHsvTopMenu;
    @BindView(R2.id.right_bar)
    LinearLayout mRightPanel;
    @BindView(R2.id.tv_current_pad_name)
    TextView tvCurrentPadName;
    @BindView(R2.id.tv_network_speed)
    TextView mTvNetworkSpeed;
    @BindView(R2.id.tv_line_info)
    public TextView tvLineInfo;
    @BindView(R2.id.rl_net_switch_tip)
    public RelativeLayout rlNetSwitchTip;
    @BindView(R2.id.v_line)
    public View vLine;
    @BindView(R2.id.textView_advertise)
    TextView mTextViewAdvertise;
    @BindView(R2.id.play_container)
    public RelativeLayout mPlayContainer;

    /**
     * True means normal mode with the floating menu and menu timer; false means professional mode.
     * applyMountState, switchToNormalMode, onDialogClickProfessionalMode and enterProfessionalMode
     * change it, and hidePlayerButtons and showDefaultFunctionDialog read it.
     */
    private boolean controlMode = true;

    /*****control*****/
    private boolean padSwitched = false;
    /****对话框****/
    private PadListDialog padListDialog;//切换手机的对话框
    /*****回调*****/
    private PadStartupListener padStartupListener;
    private int direction;//横竖屏标识
    /**
     * May be null when the constructor got null; every read goes through dataHolder() instead of
     * this field.
     */
    private PlayDataHolder playDataHolder;
    boolean firstPlay = true;
    @BindView(R2.id.top_bar)
    public MirrorLinearLayout mTopPane;
    @BindView(R2.id.bottom_bar)
    public LinearLayout mBottomPane;
    @BindView(R2.id.sv_right_menu)
    ScrollView mSvRightMenu;
    /**
     * Kept out of getLifeCyclePresenters and only used from setNetworkSpeed to refresh the delay
     * text.
     */
    private NetworkDelayHelper networkDelayHelper = new NetworkDelayHelper();
    private SharePresenter screenShareHelper = new SharePresenter();
    private ScreenSharePresenter shareNumberHelper = new ScreenSharePresenter();//屏幕分享人数
    private SwitchLinePresenter lineSwitchHelper = new SwitchLinePresenter();//切换线路
    private AdvertisePresenter advertisementHelper = new AdvertisePresenter();
    private MountStatusPresenter mountHelper = new MountStatusPresenter();//挂载状态
    private DeviceLayoutPresenter screenModeHelper = new DeviceLayoutPresenter();//窗口模式
    private VideoQualityPresenter qualityHelper = new VideoQualityPresenter();//视频质量
    private PlayerManagePresenter controlHelper = new PlayerManagePresenter();//播放控制
    private FloatMenuPresenter functionDialogHelper = new FloatMenuPresenter();//功能菜单弹窗
    private PlayDemoPresenter demoHelper = new PlayDemoPresenter();//试玩计时器
    private FloatViewPresenter floatViewHelper = new FloatViewPresenter();//悬浮窗
    private PlayControlPresenter menuModeHelper = new PlayControlPresenter();//菜单模式（普通/专业）
    private RebootPresenter rebootHelper = new RebootPresenter();//重启
    private DisconnectPresenter disconnectHelper = new DisconnectPresenter();

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * The holder is supplied by the creator and is shared by reference with the rest of the play
     * code through dataHolder().
     */
    public SwPlayFragment(PlayDataHolder playDataHolder) {
        super();
        this.playDataHolder = playDataHolder;
    }

    /**
     * All fourteen presenter fields are given to the base class here, so each gets the fragment's
     * lifecycle callbacks; a new presenter field must be added to this array or it gets none.
     */
    @Override
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(new BaseFragBizPresenter[]{screenShareHelper, shareNumberHelper, lineSwitchHelper,
                advertisementHelper, mountHelper, screenModeHelper, qualityHelper, controlHelper,
                functionDialogHelper, demoHelper, floatViewHelper, menuModeHelper, rebootHelper, disconnectHelper});
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_play_sw;
    }

    protected ViewPresenter createPresenter() {
        return new ViewPresenterImpl();
    }

    /**
     * mContext is set before initMountState because applyMountState reads the stored PAD_USE_MODE
     * preference through it.
     */
    @Override
    public void inflateView(View view) {
        mContext = getActivity();
        dataHolder().initData(getActivity());
        //挂载
        initMountState();
    }

    private void initMountState() {

        // An unmounted pad keeps its controls disabled and gets no play restart; only the mounted
        // path calls restartPlay.
        boolean isMountSuccess = mountHelper.checkMountState();
        if (!isMountSuccess) {
            applyMountState(false);
        } else {
            handleMountSuccess();
        }
        // Runs on both branches, so the virtual key layout is applied whatever the mount result.
        PlayLayoutHelper.applyVirtualKeyLayout(getContext(), devicePlayLayout, mTopPane);

    }

    /**
     * Controls are enabled and the mode layout applied before playback restarts, so the menus
     * match the mounted state when the stream comes back.
     */
    public void handleMountSuccess() {
        applyMountState(true);
        controlHelper.restartPlay();
    }

    private void applyMountState(boolean mounted) {
        mountHelper.setControlsEnabled(mounted);
        qualityHelper.refreshQualityView(mounted);
        setScreenShareStatus();
        // A grade-4 (trial) pad always plays in normal mode (0), ignoring the stored PAD_USE_MODE preference;
        // only a stored value of 1 selects professional mode.
        int padUseMode = demoHelper.isPadGradeFour() ? 0 : (Integer) CCSPUtil.get(mContext, "PAD_USE_MODE", 0);
        // In professional mode the float view is hidden before the professional layout is applied;
        // in normal mode it is left alone.
        if (padUseMode == 1) {
            controlMode = false;
            floatViewHelper.hideFloatView();
            enterProfessionalMode();
        } else {
            controlMode = true;
            enterNormalMode();
        }
        // Only normal mode has a menu timer; professional mode never restarts it here.
        if (controlMode) {
            restartMenuTimer();
        }
        String padName = dataHolder().padName;
        // The pad name label is written only when both the bound view and the name exist;
        // otherwise the old text stays.
        if (tvCurrentPadName != null && padName != null) {
            tvCurrentPadName.setText(padName);
        }
    }

    @Override
    public void onDestroy() {
        // The shared PlayResourceManager singleton is released and cleared before the base class
        // tears down, so the next play screen starts with an empty manager.
        PlayResourceManager.getInstance().release();
        PlayResourceManager.getInstance().clear();
        super.onDestroy();
    }

    /**
     * The annotation needs the R2 constants that ButterKnife uses in library modules, while the
     * body compares getId() against R.id, which holds the runtime ids.
     */
    @OnClick({R2.id.professional_home, R2.id.mask_play, R2.id.professional_back, R2.id.mode_normal_llt,
            R2.id.llt_voice_add, R2.id.llt_voice_del, R2.id.ll_exit_control, R2.id.professional_change,
            R2.id.llt_padName, R2.id.ll_keyboard_professional, R2.id.ll_more_professional,
            R2.id.tv_switch_line, R2.id.iv_close_net_tip, R2.id.fl_pad_line})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Home is handled before the fast-double-click guard, so quick repeated Home presses are
        // never dropped; every other id returns early when ClickUtil.isFastDoubleClick(100)
        // reports a repeat.
        if (viewId == R.id.professional_home) {
            controlHelper.pressHome();
        } else {
            if (ClickUtil.isFastDoubleClick(100)) {
                return;
            }

            if (viewId == R.id.mask_play) {
                hidePlayerButtons();
            } else if (viewId == R.id.professional_back) {
                controlHelper.pressBack();
            } else if (viewId == R.id.mode_normal_llt) {
                switchToNormalMode();
            } else if (viewId == R.id.llt_voice_add) {
                onClickVolumeUp();
            } else if (viewId == R.id.llt_voice_del) {
                onClickVolumeDown();
            } else if (viewId == R.id.ll_exit_control) {
                onClickExitControl();
            } else if (viewId == R.id.professional_change) {
                controlHelper.pressRecentTasks();
            } else if (viewId == R.id.llt_padName) {
                showPadListDialog();
            } else if (viewId == R.id.ll_keyboard_professional) {
                controlHelper.sendKeyPair();
            } else if (viewId == R.id.ll_more_professional) {
                onClickProfessionalMore();
            } else if (viewId == R.id.tv_switch_line) {
                switchLine();
            } else if (viewId == R.id.iv_close_net_tip) {
                lineSwitchHelper.dismissNetSwitchTip();
            } else if (viewId == R.id.fl_pad_line) {
                onClickShowPadLine();
            }
        }
    }

    /**
     * The function menu is closed only in normal mode, where it exists; the float controller is
     * hidden in both modes.
     */
    private void hidePlayerButtons() {
        Rlog.d("menu", "hidePlayerButtonView");
        if (controlMode) {
            hideFunctionDialog();
        }
        floatViewHelper.hideController();
    }

    /**
     * Storing 0 makes the next applyMountState, for example after a pad switch, stay in normal
     * mode unless the pad is grade four.
     */
    private void switchToNormalMode() {
        controlMode = true;
        CCSPUtil.put(mContext, "PAD_USE_MODE", 0);
        showFloatView();
        restartMenuTimer();
        enterNormalMode();
    }

    public void onClickVolumeUp() {
        controlHelper.sendDelVoiceKey();
    }

    public void onClickVolumeDown() {
        controlHelper.sendAddVoiceKey();
    }

    /**
     * The pad grade is passed so PlayUtil can pick the exit flow for that grade.
     */
    public void onClickExitControl() {
        PlayUtil.exitPlay(this, mContext, dataHolder().mPadGrade);
    }

    private void showPadListDialog() {
        // Not opened while the line-switch dialog is showing, so two dialogs never stack.
        if (isSwitchLineDialogShowing()) {
            return;
        }
        if (dataHolder().deviceBean != null) {
            // The dialog is created once and reused; listener, pad list, selected code and server
            // time are set again on every open, so it always shows the current pad as selected.
            if (padListDialog == null) {
                padListDialog = new PadListDialog();
            }
            padListDialog.setOnPadSelectListener(this);
            padListDialog.setPads(dataHolder().deviceBean.getPadList());
            padListDialog.setSelectedPadCode(dataHolder().mPadCode);
            padListDialog.setServerTime(dataHolder().deviceBean.getTimeStamp());
            padListDialog.show(getFragmentManager(), "PadListDialog");
        } else {
            // Without device data there is no pad list, so only a retry-later toast is shown.
            ToastHelper.show("稍后再试");
        }
    }

    public void onClickProfessionalMore() {
        // Blocked during a line switch for the same reason as the pad list dialog.
        if (isSwitchLineDialogShowing()) {
            return;
        }
        // The current mount state is passed so the menu can match what the pad can do.
        Integer mountState = mountHelper.getMountState2();
        functionDialogHelper.showProfessionalMore(mountState);
    }

    private void switchLine() {
        // The pending line is made current first, so the following initPlayer and connect use it.
        // stopPlay(false) keeps the SDK alive, and the line check timer starts even when
        // initPlayer fails.
        lineSwitchHelper.switchToPendingLine();
        stopPlay(false);
        initPlayer(-1);
        if (isInitPlayerSuccess()) {
            connect();
        }
        //开启线路切换倒计时
        lineSwitchHelper.startLineCheckTimer(true);
    }

    public void onClickShowPadLine() {
        lineSwitchHelper.showPadLineDialog(controlHelper.getControlType());
    }

    public void initPlayer(int lineIndex) {
        // Marks the next quality change as the first one for this new player session.
        qualityHelper.setFirstChange(true);
        ControlBean controlBean;
        // Pads of grade "4" take their control data from the cloud game bean; every other grade
        // looks it up by pad code in the device data.
        if (!"4".equals(dataHolder().mPadGrade)) {
            controlBean = PlayControlHelper.findControlByPadCode(dataHolder().deviceBean, dataHolder().mPadCode);
        } else {
            controlBean = PlayControlHelper.findControlOfCloudGame(dataHolder().mCloudGameBean);
        }
        // Stored before validation, so intLineSwitch later probes lines from this bean, even when
        // it is null.
        dataHolder().mControlBean = controlBean;
        // A missing or empty control list reports a failed play with status "3", closes the screen
        // through finish(), and never reaches startPlay.
        if (controlBean == null || controlBean.getControlInfoList() == null || controlBean.getControlInfoList().size() == 0) {
            ToastHelper.show("控制信息为空，连接失败！");
            PlayUtil.reportPadPlay(getActivity(), dataHolder().mPadCode, "3", dataHolder().mPadGrade, "", "控制信息为空，连接失败！");
            finish();
            return;
        }
        controlHelper.startPlay(lineIndex);
    }

    public void connect() {
        controlHelper.connect();
    }

    /**
     * The loading view is hidden and the startup listener told complete whether or not the
     * connection succeeded; only the line-switched toast depends on success.
     */
    public void onPlayerConnected(boolean success) {
        showLoadingView();
        if (success) {
            lineSwitchHelper.showLineSwitchedToast();
        }
        if (padStartupListener != null) {
            padStartupListener.padStartupComplete(true);
        }
    }

    //继续玩
    public void onContinueControl() {
        // Turning off the first-connect flag before the restart makes the reconnect count as a
        // continuation, then the usual stop, init and connect sequence runs.
        controlHelper.disableFirstConnect();
        stopPlay(false);
        initPlayer(-1);
        if (isInitPlayerSuccess()) {
            connect();
        }
    }

    /**
     * 停止播放
     *
     * @param isStopSDK 真正停止SDK标志
     */
    public void stopPlay(boolean isStopSDK) {
        // Stopping play also cancels the advertisement timer, so no advert fires for a stream that
        // has ended.
        controlHelper.stopPlay(isStopSDK);
        advertisementHelper.cancelTimer();
    }

    /**
     * pad切换回调
     */
    @Override
    public void onDialogClickSelectPad(PadBean padBean) {
        // Fast repeat taps and picking the pad already in use are ignored, so the player is not
        // restarted for nothing.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (TextUtils.equals(padBean.getPadCode(), dataHolder().mPadCode)) {
            return;
        }
        // The old pad's stream stops before the holder switches to the new pad. padSwitched makes
        // showLoadingView show the switched-to toast once the new pad connects.
        stopPlay(false);
        padSwitched = true;
        dataHolder().updateData(padBean);
        controlHelper.resetPermissions();


        lineSwitchHelper.resetSwitchLine();
        // Only pads whose type is exactly "IOS" notify the startup listener that a start has
        // begun; the matching complete call comes from onPlayerConnected.
        if ("IOS".equals(padBean.getPadType())) {
            if (padStartupListener != null) {
                padStartupListener.padStartupBegin();
            }
        }
        // The line retry index goes back to 0 before the new pad's mount state and player are set.
        controlHelper.setRetryIndex(0);
        // The new pad's mount state decides controls and mode before its player is built, so the
        // mode preference and grade-four rule apply to the new pad.
        boolean mounted = mountHelper.isMounted();
        applyMountState(mounted);
        initPlayer(-1);
        if (isInitPlayerSuccess()) {
            connect();
        }
    }

    public void onDialogClickKeyboard() {
        controlHelper.sendKeyPair();
    }

    public void onDialogClickHome() {
        // Home from the menu closes the function menu first; Back and Recent Tasks leave it open.
        // All three restart the menu timer.
        hideFunctionDialog();
        controlHelper.pressHome();
        restartMenuTimer();
    }

    public void onDialogClickBack() {
        controlHelper.pressBack();
        restartMenuTimer();
    }

    public void onDialogClickRecentTasks() {
        controlHelper.pressRecentTasks();
        restartMenuTimer();
    }

    public void onDialogClickScreenShare() {
        screenShareHelper.showShareDialog();
    }

    public void onDialogClickProfessionalMode() {
        // Storing 1 makes later applyMountState calls reopen professional mode. The float view is
        // concealed here instead of hidden as in applyMountState.
        controlMode = false;
        CCSPUtil.put(mContext, "PAD_USE_MODE", 1);
        floatViewHelper.concealFloatView();
        enterProfessionalMode();
    }

    public void onDialogClickReboot() {
        rebootHelper.showRebootDialog();
    }

    public void onDialogClickQuality() {
        qualityHelper.showQualityDialog();
    }

    public void showDefaultFunctionDialog() {
        // The direction from setPopupViewDirection and the current controlMode decide how the
        // floating menu is laid out.
        functionDialogHelper.showFloatMenu(getActivity(), direction, mountHelper.getMountState2(),controlMode, lineSwitchHelper.getCurrentLineName());
    }

    public void hideFunctionDialog() {
        functionDialogHelper.onMenuTimerFinished();
    }

    public void setShareScreenState(int isAuth) {
        functionDialogHelper.setShareScreenState(isAuth);
    }

    public void setScreenShareStatus() {
        functionDialogHelper.resetResumedMoreMenus();
    }

    public void updateOtherDialogShareStatus() {
        functionDialogHelper.resetMoreMenus();
    }

    public void hideOtherDialogsByCancelShare() {
        functionDialogHelper.dismissMoreMenus();
    }

    /**
     * 更新弹窗的 FPS 选择状态
     *
     * @param selectedFps 当前选中的 FPS 值
     */
    public void setDialogFps(long selectedFps) {
        functionDialogHelper.setFps(selectedFps);
    }


    public void setNetworkSpeed(int speed) {
        // Each delay sample goes to four consumers: the float view, the delay label, the function
        // menu, and the line switcher, which can use samples to decide on a switch.
        floatViewHelper.updateNetworkSpeed(speed);
        networkDelayHelper.updateDelayView(this, speed, mTvNetworkSpeed, getCurrLineName());
        functionDialogHelper.updateNetworkDelay(speed);
        lineSwitchHelper.onDelaySample(speed);
    }

    public void restartMenuTimer() {
        floatViewHelper.restartTimer();
    }

    public void onStopPlay() {
        floatViewHelper.saveFloatPosition();
    }

    public void updateScreenSize(int screenWidth, int screenHeight) {
        floatViewHelper.setScreenSize(screenWidth, screenHeight);
    }

    public float[] getFloatViewPosition() {
        return floatViewHelper.getFloatViewCenter();
    }

    public void showFloatView() {
        floatViewHelper.showFloatView();
    }

    public void onFunctionDialogsDismiss() {
        floatViewHelper.turnImageOff();
    }

    /**
     * 关闭播放页面
     */
    public void finish() {
        // The pad dialog is dismissed and dropped so a later open builds a fresh one; then all
        // menus close, stopPlay(true) stops the SDK itself, and only then does the activity
        // finish.
        if (padListDialog != null) {
            padListDialog.dismiss();
            padListDialog = null;
        }
        functionDialogHelper.dismissAllMenus();
        stopPlay(true);
        super.finishActivity();
    }

    public PlayDataHolder dataHolder() {
        // When no holder was supplied, each call returns a new empty PlayDataHolder, so values set
        // through it do not carry over to the next call.
        return playDataHolder == null ? new PlayDataHolder() : playDataHolder;
    }

    public boolean isSwitchLineDialogShowing() {
        return lineSwitchHelper.isSwitchDialogShowing();
    }

    public int getDirection() {
        return direction;
    }

    public String getCurrLineName() {
        return lineSwitchHelper.getCurrentLineName();
    }

    /**
     * 返回上一页
     */
    public void onInitLinesFailed(String msg) {
        // The player is marked not started before reporting status "3" and closing, so
        // isInitPlayerSuccess reads false during teardown.
        setPlayerInitResult(false);
        PlayUtil.reportPadPlay(getActivity(), dataHolder().mPadCode, "3", dataHolder().mPadGrade, "", msg);
        finish();
    }

    /**
     * 画质切换
     *
     * @param grade 画质
     */
    public void setVideoQuality(int grade) {
        controlHelper.setVideoLevel(grade);
    }

    /**
     * The connected flag and the play-started flag are separate: isStartFlag reads the connection,
     * isInitPlayerSuccess reads whether startPlay succeeded.
     */
    public boolean isStartFlag() {
        return controlHelper.isConnected();
    }

    public boolean isInitPlayerSuccess() {
        return controlHelper.isPlayStarted();
    }

    public void setPlayerInitResult(boolean result) {
        controlHelper.setPlayStarted(result);
    }

    public void updateShareNumber(int viewNum) {
        shareNumberHelper.updateWatchNum(viewNum);
    }

    public void handleControlFailed(int netWorkType) {
        lineSwitchHelper.startSwitch(netWorkType);
    }

    public void toastQualityChanged(int grade) {
        qualityHelper.showQualityToast(grade);
    }

    public void startAdvertisement() {
        advertisementHelper.showAdvertise();
    }

    public String[] intLineSwitch(int lineType, int lineIndex) {
        // Probes with the control bean last stored by initPlayer, together with the given line
        // type and index.
        return lineSwitchHelper.probeLine(dataHolder().mControlBean, lineType, lineIndex);
    }

    public void onInitPlayDemoTimer() {
        demoHelper.startPlayDemoTimer();
    }

    /**
     * True means normal mode, false professional mode.
     */
    public boolean getControlMode() {
        return controlMode;
    }

    public Integer getMountState() {
        return mountHelper.getMountState2();
    }

    public void sendClipboardText2Sdk(String content) {
        controlHelper.copyTextToRemote(content);
    }

    /**
     * 判断播放器是否未就绪，无法进行屏幕分享
     */
    public boolean isPlayerNotReadyForScreenShare(int code) {
        // A true result from the control presenter means the player cannot take part in screen
        // sharing yet.
        return controlHelper.isScreenShare(code);
    }

    public void onDisconnectedByNoAction() {
        disconnectHelper.onDisconnectedByNoAction();
    }

    /***!!!!!专业版 普通版－－start*/

    private void enterNormalMode() {
        menuModeHelper.applyNormalLayout();
        screenModeHelper.applyFullScreenSetting();
        setScreenShareStatus();
    }

    private void enterProfessionalMode() {
        // controlMode is cleared here as well, so callers that enter professional mode directly
        // stay consistent. Only this mode refreshes the quality label.
        controlMode = false;
        menuModeHelper.applyProfessionalLayout();
        screenModeHelper.applyFullScreenSetting();
        setScreenShareStatus();
        qualityHelper.updateQualityLabel();
    }

    /***!!!!!专业版 普通版－－end*/

    private void showLoadingView() {
        // Runs on connection: after a pad switch the toast is shown exactly once, because the flag
        // is cleared first.
        if (padSwitched) {
            padSwitched = false;
            ToastHelper.show("已切换至云手机：" + dataHolder().padName);
        }
        // The visibility check skips setting GONE and logging when the loading animation is
        // already gone.
        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
            Rlog.d("SwPlayFragment", "关闭加载动画:");
        }

        if (firstPlay) {
            firstPlay = false;
        }
    }

    public void setPopupViewDirection(int screenW) {
        Rlog.d("screen direction", "" + screenW);
        // The direction is kept for showDefaultFunctionDialog and getDirection, and also passed to
        // the float view and the menu so they rotate with the screen.
        this.direction = screenW;
        floatViewHelper.rotateFloatView(screenW);
        functionDialogHelper.onRotationChanged(screenW, dataHolder().mPadGrade);
    }

    public void setOnPadStartupListener(PadStartupListener listener) {
        // May stay null; onPlayerConnected and onDialogClickSelectPad check for null before
        // calling it.
        this.padStartupListener = listener;
    }
}
