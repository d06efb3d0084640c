/*
 * Shows a full-screen menu of pad actions whose rows are enabled or greyed out according to
 * arguments set by the caller. The caller builds the argument Bundle with createArguments and sets
 * a PlayMenuListener. When the view is inflated, loadArguments reads the Bundle back and
 * updateMenu applies the enable rules from mount state, grant status and play mode. Clicks on the
 * rows go to the listener, and a click on the background view dismisses the dialog.
 */
package com.bravavia.device.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.biz.play.menu.PlayMenuListener;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * 更多菜单Dialog
 */

public class ProfessionalMoreDialog extends BaseDialog {

    /**
     * Set in onAttach; initBefore uses it for the background colour, and inflateView skips
     * everything while it is null.
     */
    private Context context;

    @BindView(R2.id.ll_second_menu)
    LinearLayout llSecondMenu;

    @BindView(R2.id.ll_watch_switch)
    LinearLayout llWatchSwitch;
    @BindView(R2.id.divide_line)
    View divideLine;
    @BindView(R2.id.ll_screen_share)
    LinearLayout llScreenShare;
    @BindView(R2.id.ll_clipboard)
    LinearLayout llClipboard;
    @BindView(R2.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R2.id.ll_reboot)
    LinearLayout llReboot;
    @BindView(R2.id.ll_shake)
    LinearLayout llShake;
    @BindView(R2.id.ll_recover_input_mode)
    LinearLayout llRecoverInputMode;

    @BindView(R2.id.iv_screen_share)
    ImageView ivScreenShare;
    @BindView(R2.id.iv_watch_switch)
    ImageView ivWatchSwitch;
    @BindView(R2.id.iv_reboot)
    ImageView ivReboot;
    @BindView(R2.id.iv_clipboard)
    ImageView ivClipboard;
    @BindView(R2.id.iv_upload)
    ImageView ivUpload;
    @BindView(R2.id.iv_shake)
    ImageView ivShake;
    @BindView(R2.id.iv_recover_input_mode)
    ImageView ivRecoverInputMode;

    @BindView(R2.id.tv_screen_share)
    TextView tvScreenShare;
    @BindView(R2.id.tv_watch_switch)
    TextView tvWatchSwitch;
    @BindView(R2.id.tv_reboot)
    TextView tvReboot;
    @BindView(R2.id.tv_clipboard)
    TextView tvClipboard;
    @BindView(R2.id.tv_upload)
    TextView tvUpload;
    @BindView(R2.id.tv_shake)
    TextView tvShake;
    @BindView(R2.id.tv_recover_input_mode)
    TextView tvRecoverInputMode;

    // 参数，取自arguments Bundle
    // "playMode"：模式
    private String playMode;
    // "padGrant"：授权状态，"2"：被授权
    private String padGrant;
    // "mountState"：挂载状态，不为2时菜单全部不可用
    private Integer mountState;
    // "isShareScreen"：是否屏幕分享中
    private int isShareScreen;
    // "pauseShare"：屏幕分享是否已暂停
    private boolean pauseShare;
    // "shareScreenOff"：是否关闭屏幕分享
    private boolean shareScreenOff;
    // "padCode"：小貓手机编码
    private String padCode;

    // 回调
    private PlayMenuListener callback;

    // 创建参数Bundle
    public Bundle createArguments(String playMode, String padGrant, Integer mountState,
                                  int isShareScreen, boolean pauseShare, String padCode, boolean shareScreenOff) {
        // The keys written here must match the ones loadArguments reads.
        Rlog.d("enterDialog", "getArgumentsBundle");
        Bundle bundle = new Bundle();
        bundle.putString("playMode", playMode);
        bundle.putString("padGrant", padGrant);
        // putInt takes a primitive, so unboxing a null mountState throws NullPointerException,
        // which is caught to store 2; e.g. null becomes 2, and updateMenu then treats the pad as
        // mounted.
        try {
            bundle.putInt("mountState", mountState);
        } catch (NullPointerException e) {
            bundle.putInt("mountState", 2);// mountState为null时默认2
        }
        bundle.putInt("isShareScreen", isShareScreen);
        bundle.putBoolean("pauseShare", pauseShare);
        bundle.putString("padCode", padCode);
        bundle.putBoolean("shareScreenOff", shareScreenOff);
        return bundle;
    }

    public void setCallback(PlayMenuListener callback) {
        this.callback = callback;
    }

    /**
     * The title feature is requested before content is set, as Android requires; the background
     * colour needs the context captured in onAttach.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.device_dialog_bg)));
    }

    @Override
    public void setWindow() {
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_layout_professional_more;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Arguments are only applied when the dialog is attached to a context.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null)
            return;
        loadArguments();
    }

    private void loadArguments() {
        // With no arguments the fields keep their defaults and updateMenu does not run, so every
        // row keeps the look from the layout.
        Bundle bundle = getArguments();
        if (bundle == null)
            return;

        playMode = bundle.getString("playMode");
        padGrant = bundle.getString("padGrant");
        // getInt returns 0 for a missing key, so mountState is never null after this, and an
        // absent value disables the whole menu.
        mountState = bundle.getInt("mountState");
        isShareScreen = bundle.getInt("isShareScreen");
        pauseShare = bundle.getBoolean("pauseShare");
        padCode = bundle.getString("padCode");
        shareScreenOff = bundle.getBoolean("shareScreenOff");

        updateMenu();
    }

    /**
     * A mount state other than 2 disables all six rows. Otherwise clipboard is on, shake and
     * input-mode recovery are off, and then grant status and play mode decide upload and reboot.
     */
    private void updateMenu() {
        if (mountState != null && mountState != 2) {
            setWatchSwitchEnabled(false);
            setClipboardEnabled(false);
            setUploadEnabled(false);
            setRebootEnabled(false);
            setShakeEnabled(false);
            setRecoverInputModeEnabled(false);
            return;
        }
        checkViews();
        setClipboardEnabled(true);
        setShakeEnabled(false);
        setRecoverInputModeEnabled(false);
        // A pad granted with "2" overrides play mode: upload off, reboot on, watch switch off, and
        // shareScreenOff forced to true.
        if (TextUtils.equals(padGrant, "2")) {// 被授权，不能上传
            shareScreenOff = true;
            setUploadEnabled(false);
            setRebootEnabled(true);
            setWatchSwitchEnabled(false);
        } else {
            // A String switch needs playMode to be non-null here; e.g. mode "3" enables upload and
            // reboot, "2" only reboot, and "4" or any other value neither.
            switch (playMode) {
                case "1":
                case "3":
                case "5":
                    setUploadEnabled(true);
                    setRebootEnabled(true);
                    break;
                case "2":
                    setUploadEnabled(false);
                    setRebootEnabled(true);
                    break;
                default:
                    setUploadEnabled(false);
                    setRebootEnabled(false);
                    break;
            }
        }
    }

    public void checkViews() {
        if (llSecondMenu == null ||
                llWatchSwitch == null ||
                divideLine == null ||
                ivScreenShare == null ||
                tvScreenShare == null ||
                tvWatchSwitch == null ||
                ivWatchSwitch == null)
            return;
    }

    private void setWatchSwitchEnabled(boolean enabled) {
    }

    /**
     * Like each setter below, this toggles the row's enabled state and swaps in the grey icon and
     * grey text when disabled; a disabled row delivers no clicks, so these setters decide which
     * callbacks can fire, and they need the bound views to be present.
     */
    private void setClipboardEnabled(boolean enabled) {
        if (enabled) {
            llClipboard.setEnabled(true);

            ivClipboard.setImageResource(R.drawable.device_clipboard_icon);
            tvClipboard.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
        } else {
            llClipboard.setEnabled(false);

            ivClipboard.setImageResource(R.drawable.device_clipboard_icon_gray);
            tvClipboard.setTextColor(getResources().getColor(R.color.basic_color_67686e));
        }
    }

    /**
     * Decides whether openUpload can be reached from the upload row.
     */
    private void setUploadEnabled(boolean enabled) {
        if (enabled) {
            llUpload.setEnabled(true);

            ivUpload.setImageResource(R.drawable.device_upload_icon);
            tvUpload.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
        } else {
            llUpload.setEnabled(false);

            ivUpload.setImageResource(R.drawable.device_upload_icon_gray);
            tvUpload.setTextColor(getResources().getColor(R.color.basic_color_67686e));
        }
    }

    /**
     * Decides whether reboot can be reached from the reboot row.
     */
    private void setRebootEnabled(boolean enabled) {
        if (enabled) {
            llReboot.setEnabled(true);

            ivReboot.setImageResource(R.drawable.device_reboot_icon);
            tvReboot.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
        } else {
            llReboot.setEnabled(false);

            ivReboot.setImageResource(R.drawable.device_reboot_icon_gray);
            tvReboot.setTextColor(getResources().getColor(R.color.basic_color_67686e));
        }
    }

    /**
     * The shake row is not in onViewClicked's id list, so this only changes its enabled state and
     * look.
     */
    private void setShakeEnabled(boolean enabled) {
        if (enabled) {
            llShake.setEnabled(true);

            ivShake.setImageResource(R.drawable.device_shake);
            tvShake.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
        } else {
            llShake.setEnabled(false);

            ivShake.setImageResource(R.drawable.device_shake_gray);
            tvShake.setTextColor(getResources().getColor(R.color.basic_color_67686e));
        }
    }

    /**
     * The input-mode recovery row is also absent from onViewClicked's id list, so only its state
     * and look change.
     */
    private void setRecoverInputModeEnabled(boolean enabled) {
        if (enabled) {
            llRecoverInputMode.setEnabled(true);

            ivRecoverInputMode.setImageResource(R.drawable.device_recovery_input_mode);
            tvRecoverInputMode.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
        } else {
            llRecoverInputMode.setEnabled(false);

            ivRecoverInputMode.setImageResource(R.drawable.device_recovery_input_mode_gray);
            tvRecoverInputMode.setTextColor(getResources().getColor(R.color.basic_color_67686e));
        }
    }

    /**
     * Handles the four listed rows, the screen-share row and the background; fast double clicks
     * are dropped first.
     */
    @OnClick({R2.id.ll_watch_switch, R2.id.ll_clipboard, R2.id.ll_reboot, R2.id.ll_upload
            , R2.id.professional_more_bg_view, R2.id.ll_screen_share})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick())
            return;
        // Without a callback the method returns before the id check, so a background tap does not
        // dismiss the dialog either.
        if (callback == null)
            return;
        int id = view.getId();
        if (id == R.id.ll_watch_switch) {// 镜像开关
            callback.toggleScreenShare();
        } else if (id == R.id.ll_clipboard) {// 剪贴板
            callback.openClipboard();
        } else if (id == R.id.ll_reboot) {// 重启
            callback.reboot();
        } else if (id == R.id.ll_upload) {// 上传
            callback.openUpload();
        } else if (id == R.id.professional_more_bg_view) {// 关闭
            dismiss();
        } else if (id == R.id.ll_screen_share) {// 屏幕分享
            callback.openScreenShareDialog();
        }
    }
}
