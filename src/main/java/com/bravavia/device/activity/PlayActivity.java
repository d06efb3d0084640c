/*
 * Activity that hosts the SwPlayFragment stream for one remote pad and handles what happens around
 * it. onCreate takes one of two start paths. A CloudGameBean extra whose pad grade is "4" goes
 * straight to startPlay. Any other intent goes to loadPadFromIntent, which reads the pad, device,
 * mount time and control codes written by getStartIntent, matches the pad and its control entry in
 * the device lists, checks the mount state, and starts the player through startSwPlayer. Both
 * paths pick hard or soft decoding from PlayUtil.isHardDecodeSupported. As the fragment's
 * PadStartupListener, the activity also drives the PadSplashHelper overlay, tracks screen
 * direction from the accelerometer, and handles a two-press exit on back.
 */
package com.bravavia.device.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bravavia.basic.bean.CloudGameBean;
import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.NetworkReportedHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseActivity;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.biz.play.PlayDataHolder;
import com.bravavia.device.biz.play.PlayUtil;
import com.bravavia.device.dialog.EnterDialog;
import com.bravavia.device.helper.AudioVideoRecordHelper;
import com.bravavia.device.helper.NotchPaddingHelper;
import com.bravavia.device.helper.PadSplashHelper;
import com.bravavia.device.helper.PadStartupListener;
import com.bravavia.device.service.ClipboardService;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.AccelerometerListener;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.fenvitia.play.SWRuntime;

import java.util.Arrays;
import java.util.List;

public class PlayActivity extends BaseActivity implements PadStartupListener {
    /**
     * Extra keys: getStartIntent writes the pad, device, control-code and mount-time entries, and
     * loadPadFromIntent reads them back; despite its name, PAD_CONTRIL_BEAN_TAG carries a
     * DeviceBean.
     */
    public static final String PAD_TAG = "pad";
    private PadBean padBean;

    public static final String PAD_CONTRIL_BEAN_TAG = "padControlBean";
    private DeviceBean deviceBean;
    private ControlBean controlBean;
    /*************
     * 清晰度
     *************/
    public static final int GRADE_LEVEL_AUTO = 0; //自动
    public static final int GRADE_LEVEL_HD = 1; //高清
    public static final int GRADE_LEVEL_ORDINARY = 2; //标清
    public static final int GRADE_LEVEL_HS = 3; //高速
    public static final int GRADE_LEVEL_LS = 4; //流畅

    /**
     * Key of the CloudGameBean that onCreate reads to choose the direct start path; getStartIntent
     * never sets it.
     */
    public static final String PLAY_DEMO = "cloud_phone_bean";
    /*************
     * 解码方式
     *************/
    public static final int DECODER_SOFT = 1;   //软解
    /**
     * Decoder type handed to PlayDataHolder; both start paths choose between these two values.
     */
    public static final int DECODER_HARD = 2;   //硬解

    public static final String CONTROL_CODE_LIST = "controlCodeList";
    /**
     * Stays null when the intent carries no control-code array, and is passed to PlayDataHolder as
     * is.
     */
    private List<String> controlCodes ;
    public static final String PAD_MOUNT_TIME = "mountTime";
    /**
     * Zero means no mount time was supplied, which the mount-status check treats as a failure for
     * unmounted pads.
     */
    private long mountTime;
    private SwPlayFragment playFragment;

    public static final String PLAY_QUALITY_TAG = "play_quality";
    /**
     * onCreate fills this from a per-user preference rather than from the PLAY_QUALITY_TAG extra.
     */
    private int playQuality;

    @BindView(R2.id.fl_content)
    FrameLayout playContainer;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always takes the toast branch.
     */
    long exitTime;
    /**
     * Created only by loadPadFromIntent, so on the cloud-game path it stays null and the startup
     * callbacks and finish() leave it alone.
     */
    private PadSplashHelper overlayHelper;
    /**
     * 标记方向
     */
    private int direction = 0;

    /**
     * controlCodeList must be non-null, because its size is read at once. It is copied into a
     * String[] since a Bundle stores string arrays, not lists. Quality and mount time go in as
     * plain extras, next to the Bundle's entries.
     */
    public static Intent getStartIntent(Context context, PadBean padBean, int playQualityIn, DeviceBean deviceBean,
                                        long mountTime, List<String> controlCodeList) {
        Intent intent = new Intent(context, PlayActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(PlayActivity.PAD_TAG, padBean);
        b.putSerializable(PlayActivity.PAD_CONTRIL_BEAN_TAG, deviceBean);
        String[] controlCodes = new String[controlCodeList.size()];
        controlCodeList.toArray(controlCodes);
        b.putStringArray(PlayActivity.CONTROL_CODE_LIST, controlCodes);
        intent.putExtras(b);
        intent.putExtra(PlayActivity.PLAY_QUALITY_TAG, playQualityIn);
        intent.putExtra(PlayActivity.PAD_MOUNT_TIME, mountTime);
        Rlog.d("playDemo", "主营");
        return intent;
    }

    /**
     * Created along with the activity and nulled in onDestroy; onBackPressed does nothing once it
     * is null.
     */
    private EnterDialog exitDialog = new EnterDialog();

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pending recording requests are cleared both here and in onDestroy, so each play session
        // starts with none.
        AudioVideoRecordHelper.clearRequests();
        // Copied texts are recorded for the clipboard dialog of the menu (before Android Q).
        ClipboardService.start(getApplicationContext());
        NotchPaddingHelper.applyNotchPadding(this,playContainer);
        // The runtime is set up before either start path builds the play fragment.
        SWRuntime.getInstance().init(getApplication(), null, 1, true, PlayUtil.getSdkDirectory());

        // The key is the stored userId (default 0) followed by a fixed suffix, so each user keeps
        // their own quality; for example userId 42 gives "42radioGroupChecked", and a missing
        // entry falls back to GRADE_LEVEL_ORDINARY.
        String mapPlayQualityKey = CCSPUtil.get(mContext, "userId", 0) + "radioGroupChecked";
        playQuality = (int) CCSPUtil.get(mContext, mapPlayQualityKey, GRADE_LEVEL_ORDINARY);

        Bundle bundle = getIntent().getExtras();
        CloudGameBean cloudGameBean = null;
        if (bundle != null) {
            Rlog.d("playDemo","bundle != null");
            cloudGameBean = (CloudGameBean) bundle.getSerializable(PLAY_DEMO);
        }

        // Only grade "4" takes the direct cloud-game path and reports RESULT_OK; a missing bean or
        // any other grade falls through to the intent-based pad path.
        if (cloudGameBean != null && "4".equals(cloudGameBean.getPadGrade())) {
            Rlog.d("playDemo","pad grade:"+cloudGameBean.getPadGrade());
            cloudGameBean.setPlayQuality(playQuality);
            startPlay(cloudGameBean);
            setResult(RESULT_OK);
        } else {
            loadPadFromIntent();
        }
    }


    /**
     * Fails with a toast and finish on a null bean; otherwise it only chooses the decoder and
     * hands off to startFragmentWithDecoder.
     */
    private void startPlay(CloudGameBean playItemBean) {
        if (playItemBean == null) {
            ToastHelper.show("设备异常", direction);
            finish();
            return;
        }


        if(PlayUtil.isHardDecodeSupported(this)){
            Rlog.d("playDemo","goHardDecoder");
            startFragmentWithDecoder(playItemBean, PlayActivity.DECODER_HARD);
        }else{
            Rlog.d("playDemo","goSoftDecoder");
            startFragmentWithDecoder(playItemBean, PlayActivity.DECODER_SOFT);
        }

    }

    /*** 初始化一些数据 ***/
    private void loadPadFromIntent() {
        // The pad from the intent is used mainly for its pad code, which picks the matching entry
        // from the device's own pad list below.
        padBean = (PadBean) getIntent().getSerializableExtra(PAD_TAG);
        deviceBean = (DeviceBean) getIntent().getSerializableExtra(PAD_CONTRIL_BEAN_TAG);
        mountTime = getIntent().getLongExtra(PAD_MOUNT_TIME, 0);

        if(getIntent().getStringArrayExtra(CONTROL_CODE_LIST)!= null){
            controlCodes = Arrays.asList(getIntent().getStringArrayExtra(CONTROL_CODE_LIST));
        }

        // Without a device or its pad list nothing can be matched, so the activity shows a toast
        // and closes.
        if (deviceBean == null || deviceBean.getPadList() == null) {
            ToastHelper.show("设备异常", direction);
            finish();
            return;
        }

        // The loop variable shadows the field, hence this.padBean. When several entries share the
        // code, the last match wins, and null entries are skipped.
        for (PadBean padBean : deviceBean.getPadList()) {
            if (padBean != null && padBean.getPadCode().equals(this.padBean.getPadCode())) {
                this.padBean = padBean;
            }
        }

        // Closes the activity when the pad has a mount status other than 2 and no mount time was
        // supplied. For example, status 1 with mountTime 0 fails, status 1 with a nonzero
        // mountTime passes, and status 2 or a null status always passes.
        if (this.padBean != null && this.padBean.getMountStatus() != null && this.padBean.getMountStatus() != 2 &&
                mountTime == 0) {
            ToastHelper.show("\u8fde\u63a5\u5c0f\u8c93\u624b\u673a\u5931\u8d25\uff0c\u8bf7\u91cd\u8fde\u6216\u8054\u7cfb\u5ba2\u670d\u3002\u9519\u8bef\u7801:2106004",
                    direction);
            finish();
            return;
        }

        // The control entry is matched on the pad's control code, and the last match wins; if none
        // matches, controlBean stays null and the network host setup below is skipped.
        for (ControlBean controlBean : deviceBean.getControlList()) {
            if (controlBean == null) {
                continue;
            }

            if (TextUtils.equals(controlBean.getControlCode(), this.padBean.getControlCode())) {
                this.controlBean = controlBean;
            }
        }

        // The overlay exists for every pad on this path, but only "IOS" pads attach and start it
        // right away; other pads attach it later in padStartupBegin.
        overlayHelper = new PadSplashHelper(this);
        if("IOS".equals(padBean.getPadType())){
            overlayHelper.attachTo((ViewGroup) findViewById(R.id.fl_content));
            overlayHelper.startup();
        }


        Rlog.d("padNet", "Controls().size():" + deviceBean.getControlList().size());
        // A logged-out user gets neither a player nor a network host.
        boolean isNotLogin = DataManager.instance().getSpFetcher().isUserNotLogin();
        if (!isNotLogin) {
            String padCode = padBean.getPadCode();
            int time = padBean.getAdPlayTime();
            String server = padBean.getUploadServer();
            String grantStatus = padBean.getPadGrantStatus();
            // Only control protocol "2.0" starts the player; any other protocol is only written to
            // the file log.
            if ("2.0".equals(padBean.getControlProtocol())) {
                if(PlayUtil.isHardDecodeSupported(this)){
                    Rlog.d("playDXVA","goHardDecoder");
                    startSwPlayer(deviceBean, server, padCode, time, grantStatus, mountTime, padBean.getPadName(), 
                            PlayActivity.DECODER_HARD, padBean.getIdcCode());
                }else{
                    Rlog.d("playDXVA","goSoftDecoder");
                    startSwPlayer(deviceBean, server, padCode, time, grantStatus, mountTime, padBean.getPadName(),
                            PlayActivity.DECODER_SOFT, padBean.getIdcCode());
                }
            } else {
                FileLogger.log2File("TO PLAY: onEnterControlClick " +
                        "control protocol:" + padBean.getControlProtocol());
            }
            // The reporting host comes from the first control info entry only, together with the
            // pad's IDC domain name.
            if (controlBean != null && padBean != null) {
                if(controlBean.getControlInfoList()!=null && controlBean.getControlInfoList().size()>0){
                    NetworkReportedHelper.setHost(controlBean.getControlInfoList().get(0).getControlIp(),
                            controlBean.getControlInfoList().get(0).getControlPort(), padBean.getIdcDomainName());
                    Rlog.d("padNet", "控制IP:" + controlBean.getControlInfoList().get(0).getControlIp());
                    Rlog.d("padNet", "控制端口:" + controlBean.getControlInfoList().get(0).getControlPort());
                    Rlog.d("padNet", "机房域名:" + padBean.getIdcDomainName());
                }


            }


        }
    }

    /**
     * Locks the screen to portrait and bundles everything the fragment needs into a
     * PlayDataHolder. It then registers the activity as the startup listener and places the
     * fragment in R.id.fragmentContainer. It is synchronized on the activity, like
     * startFragmentWithDecoder.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private synchronized void startSwPlayer(DeviceBean deviceBean,
                                           String server,
                                           String padCode,
                                           int time,
                                           String grantStatus,
                                           long mountTime,
                                           String padName, int decoderType, String idcCode) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Grant status "2" forces screen sharing off (0); any other status uses the pad's own
        // isShareScreen value.
        int shareScreen = "2".equals
                (grantStatus) ? 0 : padBean.getIsShareScreen();
        PlayDataHolder dataHolder =
                new PlayDataHolder(deviceBean, server, padCode, time, playQuality, padBean
                        .getPadType(), grantStatus, shareScreen, padBean.getUserPadId(),
                        padBean.getMountStatus(), mountTime, padName, decoderType, padBean.getPadGrade()
                        , controlCodes, idcCode);
        playFragment = new SwPlayFragment(dataHolder);
        // The listener is set before the fragment is attached, so padStartupBegin and
        // padStartupComplete reach this activity.
        playFragment.setOnPadStartupListener(this);
        FragmentUtil.setupActivityFragment(PlayActivity.this, R.id.fragmentContainer, playFragment);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private synchronized void startFragmentWithDecoder(CloudGameBean playItemBean, int decoderType){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PlayDataHolder dataHolder =
                new PlayDataHolder(playItemBean, decoderType);
        playFragment = new SwPlayFragment(dataHolder);
        playFragment.setOnPadStartupListener(this);
        FragmentUtil.setupActivityFragment(PlayActivity.this, R.id.fragmentContainer, playFragment);
    }

    /*** 返回快 跳转到 设备页面 ***/
    @Override
    public void onBackPressed() {
         Rlog.d("playActivity","onBackPressed exitTime = "+exitTime);
        // Two-press exit. A press more than 3000 ms after the last recorded press shows a toast
        // and records the time. A press within that window exits. For example, exitTime 0 and a
        // press at 10000 gives the toast; a press at 11500 is 1500 ms later and exits; a press at
        // 14000 is 4000 ms later and gives the toast again.
        if(System.currentTimeMillis() - exitTime > 3000){
            ToastHelper.show("\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u5c0f\u8c93\u624b\u673a\u5217\u8868",direction);
            // The fragment's float view is shown only while no overlay is attached.
            if (overlayHelper == null || !overlayHelper.isAttached()) {
                if (playFragment != null) {
                    playFragment.showFloatView();
                }
            }
            exitTime = System.currentTimeMillis();
        }else{
            // Null only after onDestroy, when back presses are ignored.
            if (null == exitDialog) return;
            exitDialog.setOkClickeListener(new EnterDialog.OkClickListener() {
                @Override
                public void onOkClicked() {
                    // The fragment's finish is preferred when a fragment exists; otherwise the
                    // activity closes itself.
                    if (null != playFragment)
                        playFragment.finish();
                    else
                        PlayActivity.this.finish();
                }

            });
            // The preference key is "dialog" followed by the dialog tag "play_exit". When that
            // flag is true the confirmation is skipped and the exit happens at once.
            if (!(boolean)CCSPUtil.get(mContext, "dialogplay_exit", false)) {
                openDialog(exitDialog, exitDialog.getArgumentsBundle("\u8fd4\u56de\u5c0f\u8c93\u624b\u673a\u5217\u8868",
                        "\u8fd4\u56de\u5c0f\u8c93\u624b\u673a\u5217\u8868\uff0c\u5c0f\u8c93\u624b\u673a\u4f1a\u4e0d\u9501\u5c4f\u6301\u7eed\u8fd0\u884c",
                        "确定", "play_exit"));
            } else {
                if (null != playFragment)
                    playFragment.finish();
                else
                    finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed and then nulled; onResume checks for null, so the accelerometer
        // is not registered again after destroy.
        AccelerometerListener.newInstance().removeScreenChangedCallBack(screenChangedCallBack);
        screenChangedCallBack = null;
        Rlog.d("momInfo", "playActivity_onDestroy");
        AudioVideoRecordHelper.clearRequests();

        // The overlay is destroyed and dropped here; finish() has already stopped its startup if
        // it ran.
        if (overlayHelper != null) {
            overlayHelper.destroy();
            overlayHelper = null;
        }
        exitDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Rlog.d("onKeyDwn", "onKeyDown");
        switch (keyCode) {
            // For the two volume keys, super.onKeyDown is skipped and false is returned after the
            // fragment gets the press; every other key goes to the base class.
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (null != playFragment) {
                    playFragment.onClickVolumeUp();
                }
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (null != playFragment) {
                    playFragment.onClickVolumeDown();
                }
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 旋转屏幕回调
     */
    AccelerometerListener.ScreenChangedCallBack screenChangedCallBack = new AccelerometerListener.ScreenChangedCallBack() {
        @Override
        public void directionChangedCallBack(int direction) {
            // Stores the direction for later toasts and passes it on to the fragment's popup
            // views.
            PlayActivity.this.direction = direction;
            if (playFragment != null) {
                playFragment.setPopupViewDirection(direction);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The accelerometer is started on each resume and stopped on each pause; the null check
        // keeps it off after onDestroy has cleared the callback.
        if (null != screenChangedCallBack) {
            AccelerometerListener.newInstance().start(getApplicationContext());
            AccelerometerListener.newInstance().addScreenChangedCallBack(screenChangedCallBack);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AccelerometerListener.newInstance().stop();
        if (exitDialog != null) {
            // Any open exit dialog is closed when the activity leaves the foreground.
            exitDialog.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus changes are passed on to the recording helper.
        AudioVideoRecordHelper.updateRecordingState(hasFocus);

    }

    @Override
    public void padStartupBegin(){
        if (overlayHelper != null) {
            overlayHelper.stopStartup();
            overlayHelper.setupBackground();
            overlayHelper.attachTo((ViewGroup) findViewById(R.id.fl_content));
            overlayHelper.startup();
        }
    }

    @Override
    public void padStartupComplete(final boolean isStartupComplete){
        if (overlayHelper != null) {
            // The completion flag goes straight to the overlay as its ad-loaded state.
            overlayHelper.setAdLoaded(isStartupComplete);
        }
    }

    @Override
    public void finish() {
        // The overlay's startup is stopped on every finish, whether it comes from back handling, a
        // failed check or the fragment.
        super.finish();
        if (overlayHelper != null) {
            overlayHelper.stopStartup();
        }
    }

    public enum Delayed {
        SMOOTH,
        SLOW,
        BLOCK
    }
}
