/*
 * Shows a secondary horizontal menu as a full-window dialog and forwards its actions to a
 * PlayMenuListener. A caller builds the arguments with createArguments and sets the listener
 * before showing. When the view is inflated, readArguments loads those values, rotates the
 * container and calls updateUI, which enables or greys out each item. Opening and closing animate
 * the container between the listener's float position and the screen centre. Every dismissal
 * reports back through restoreMenu.
 */
package com.bravavia.device.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.AppRestarter;
import com.bravavia.device.biz.play.menu.PlayMenuListener;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class FloatMenuMoreHorizontalDialog extends BaseDialog {

    /**
     * Must be set before the dialog is shown. playEnterAnimation and dismissWithAnimation call it
     * without a null check, unlike onViewClicked and onDismiss.
     */
    private PlayMenuListener actionListener;
    @BindView(R2.id.ll_watch_switch_horizontal)
    LinearLayout llWatchSwitchHorizontal;
    @BindView(R2.id.tv_watch_switch_horizontal)
    TextView tvWatchSwitchHorizontal;
    @BindView(R2.id.iv_watch_switch_horizontal)
    ImageView ivWatchSwitchHorizontal;
    @BindView(R2.id.iv_upload_horizontal)
    ImageView ivUploadHorizontal;
    @BindView(R2.id.tv_upload_horizontal)
    TextView tvUploadHorizontal;
    @BindView(R2.id.iv_reboot_horizontal)
    ImageView ivRebootHorizontal;
    @BindView(R2.id.tv_reboot_horizontal)
    TextView tvRebootHorizontal;
    @BindView(R2.id.ll_screen_share_horizontal)
    LinearLayout llScreenShareHorizontal;
    @BindView(R2.id.ll_second_menu)
    LinearLayout llSecondMenu;
    @BindView(R2.id.iv_screen_share)
    ImageView ivScreenShareHorizontal;
    @BindView(R2.id.tv_screen_share)
    TextView tvScreenShareHorizontal;
    @BindView(R2.id.ll_shake)
    LinearLayout llShakeHorizontal;
    @BindView(R2.id.iv_shake)
    ImageView ivShakeHorizontal;
    @BindView(R2.id.tv_shake)
    TextView tvShakeHorizontal;
    @BindView(R2.id.ll_dialog_container)
    View llDialogContainer;
    @BindView(R2.id.iv_clipboard_horizontal)
    ImageView ivClipboardHorizontal;
    @BindView(R2.id.tv_clipboard_horizontal)
    TextView tvClipboardHorizontal;
    @BindView(R2.id.ll_clipboard_horizontal)
    View llClipboardHorizontal;
    @BindView(R2.id.ll_upload_horizontal)
    View llUploadHorizontal;
    @BindView(R2.id.ll_reboot_horizontal)
    View llRebootHorizontal;
    @BindView(R2.id.divide_line)
    View divideLine;
    @BindView(R2.id.ll_recover_input_mode_horizontal)
    LinearLayout llRecoverInputModeHorizontal;
    @BindView(R2.id.iv_recover_input_mode_horizontal)
    ImageView ivRecoverInputModeHorizontal;
    @BindView(R2.id.tv_recover_input_mode_horizontal)
    TextView tvRecoverInputModeHorizontal;
    /**
     * Filled by readArguments from the bundle built in createArguments.
     */
    private String playMode;
    private String padGrant;
    /**
     * In updateUI only the value 2 leads to the enabled branch. Any other non-null value greys out
     * every item.
     */
    private Integer mountState;
    private int isShareScreen;
    /**
     * Set in onAttach. inflateView does nothing while it is null.
     */
    private Context context;
    private boolean pauseShare;
    private String padCode;
    private boolean shareScreenOff;

    /**
     * Packs the menu settings into the Bundle keys that readArguments reads back.
     */
    public Bundle createArguments(String padType, String playMode, String padGrant, Integer mountState, int isShareScreen, boolean pauseShare, String padCode, int direction, boolean shareScreenOff) {
        Rlog.d("enterDialog", "getArgumentsBundle");
        Bundle args = new Bundle();
        args.putString("padType", padType);
        args.putString("playMode", playMode);
        args.putString("padGrant", padGrant);
        // Unboxing a null mountState throws, and the catch stores 2 instead. For example,
        // createArguments(..., null, ...) yields mountState 2, so updateUI takes the enabled
        // branch.
        try {
            args.putInt("mountState", mountState);
        } catch (NullPointerException e) {
            args.putInt("mountState", 2);
        }
        args.putInt("isShareScreen", isShareScreen);
        args.putBoolean("pauseShare", pauseShare);
        args.putString("padCode", padCode);
        args.putInt("direction", direction);
        args.putBoolean("shareScreenOff", shareScreenOff);

        return args;
    }

    public void setActionListener(PlayMenuListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Drops the title bar and makes the window background transparent, so only the inflated layout
     * is visible.
     */
    @Override
    public void initBefore() {
        // 设置样式
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }

    /**
     * Sizes the dialog window to the activity's display. If mActivity is null, the metrics keep
     * their default zero values and those are passed to setLayout.
     */
    @Override
    public void setWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        if (mActivity != null) {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_float_menu_more_horizontal;
    }

    /**
     * The host context is cast to Activity, so attaching to a non-Activity context throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mActivity = (Activity) context;
    }

    /**
     * Arguments are read before the animation starts, so the container's rotation and item states
     * are already set when it becomes visible.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (context == null) return;

        readArguments();
        playEnterAnimation();
    }

    /**
     * Starts the container at the float button's position, scaled to zero, and grows it into the
     * screen centre over 300 ms. For example, with the float at (100, 200) on a 1080x1920 screen,
     * deltaX is 100 - 540 = -440 and deltaY is 200 - 960 = -760. Both translations run to 0 while
     * the scale runs from 0 to 1.
     */
    private void playEnterAnimation() {

        if (mActivity == null) {
            return;
        }
        // Skips the animation when the activity is no longer alive, leaving the container at its
        // laid-out position.
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {

            return;
        }
        float[] location = actionListener.getFloatPosition();
        float deltaX = location[0] - AppRestarter.getScreenWidth(mActivity) / 2f;
        float deltaY = location[1] - AppRestarter.getScreenHeight(mActivity) / 2f;

        ObjectAnimator translationY = ObjectAnimator.ofFloat(llDialogContainer, "TranslationY", deltaY, 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(llDialogContainer, "TranslationX", deltaX, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(llDialogContainer, "scaleY", 0, 1);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(llDialogContainer, "scaleX", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY, scaleY, scaleX);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * DialogFragment creates its Dialog inside super.onGetLayoutInflater, so getDialog() is
     * available here for setting up the key handling.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        setupDismissOnBack();
        return layoutInflater;
    }

    /**
     * Without arguments the fields keep their defaults and updateUI is never called, so every item
     * keeps its layout appearance.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        playMode = arguments.getString("playMode");
        padGrant = arguments.getString("padGrant");
        // getInt returns 0 for a missing key, so a bundle without mountState leads updateUI to
        // disable every item.
        mountState = arguments.getInt("mountState");
        isShareScreen = arguments.getInt("isShareScreen");
        pauseShare = arguments.getBoolean("pauseShare");
        padCode = arguments.getString("padCode");
        int direction = arguments.getInt("direction");
        // Rotates the whole container by direction degrees. setDialogRotation can change this
        // later.
        llDialogContainer.setRotation(direction);
        shareScreenOff = arguments.getBoolean("shareScreenOff");
        //设置框菜单显示
        updateUI();
    }

    /**
     * Rules are checked in order of precedence, and the first match returns. First, a mountState
     * other than 2 disables everything. Next, padGrant "2" enables clipboard and reboot only.
     * Otherwise playMode decides upload and reboot, while clipboard is always enabled and shake
     * and input-mode recovery are always disabled.
     */
    private void updateUI() {
        if (mountState != null && mountState != 2) {
            setWatchSwitchEnabled(false);
            setClipboardEnabled(false);
            setUploadEnabled(false);
            setRebootEnabled(false);
            setShakeEnabled(false);
            setRecoverInputModeEnabled(false);
            return;
        }
        resetMenuState();
        setClipboardEnabled(true);
        setShakeEnabled(false);
        setRecoverInputModeEnabled(false);
        //判断padGrant，2=只能重启，不能上传
        if (TextUtils.equals(padGrant, "2")) {
            shareScreenOff = true;
            setUploadEnabled(false);
            setRebootEnabled(true);
            setWatchSwitchEnabled(false);
            return;
        }

        // Modes "1", "3" and "5" enable both upload and reboot, mode "2" enables reboot only, and
        // any other value disables both.
        switch (playMode) {
            case "1": {
                setUploadEnabled(true);
                setRebootEnabled(true);
                break;
            }
            case "2": {
                setUploadEnabled(false);
                setRebootEnabled(true);
                break;
            }
            case "3": {
                setUploadEnabled(true);
                setRebootEnabled(true);
                break;
            }
            case "5": {
                setUploadEnabled(true);
                setRebootEnabled(true);
                break;
            }
            default: {
                setUploadEnabled(false);
                setRebootEnabled(false);
            }
        }
    }

    public void resetMenuState() {
    }

    /**
     * Each set*Enabled helper follows this pattern. When disabled, the container stops taking
     * clicks and the icon and label switch to their grey variants. When enabled, the white label
     * and normal icon are restored.
     */
    private void setClipboardEnabled(boolean enabled) {
        if (enabled) {
            llClipboardHorizontal.setEnabled(true);
            ivClipboardHorizontal.setImageResource(R.drawable.device_clipboard_icon);
            tvClipboardHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            llClipboardHorizontal.setEnabled(false);
            ivClipboardHorizontal.setImageResource(R.drawable.device_clipboard_icon_gray);
            tvClipboardHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setUploadEnabled(boolean enabled) {
        if (enabled) {
            llUploadHorizontal.setEnabled(true);
            ivUploadHorizontal.setImageResource(R.drawable.device_upload_icon);
            tvUploadHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            llUploadHorizontal.setEnabled(false);
            ivUploadHorizontal.setImageResource(R.drawable.device_upload_icon_gray);
            tvUploadHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setRebootEnabled(boolean enabled) {
        if (enabled) {
            llRebootHorizontal.setEnabled(true);
            ivRebootHorizontal.setImageResource(R.drawable.device_reboot_icon);
            tvRebootHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            llRebootHorizontal.setEnabled(false);
            ivRebootHorizontal.setImageResource(R.drawable.device_reboot_icon_gray);
            tvRebootHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setShakeEnabled(boolean enabled) {
        if (enabled) {
            llShakeHorizontal.setEnabled(true);
            ivShakeHorizontal.setImageResource(R.drawable.device_shake);
            tvShakeHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            llShakeHorizontal.setEnabled(false);
            ivShakeHorizontal.setImageResource(R.drawable.device_shake_gray);
            tvShakeHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setRecoverInputModeEnabled(boolean enabled) {
        if (enabled) {
            llRecoverInputModeHorizontal.setEnabled(true);
            ivRecoverInputModeHorizontal.setImageResource(R.drawable.device_recovery_input_mode);
            tvRecoverInputModeHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            llRecoverInputModeHorizontal.setEnabled(false);
            ivRecoverInputModeHorizontal.setImageResource(R.drawable.device_recovery_input_mode_gray);
            tvRecoverInputModeHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }

    }

    private void setWatchSwitchEnabled(boolean enabled) {
    }

    /**
     * Handles taps on the six bound ids. Rapid repeat taps and a missing listener are ignored
     * before any dispatch, including the background tap.
     */
    @OnClick({R2.id.ll_watch_switch_horizontal, R2.id.ll_upload_horizontal, R2.id.ll_reboot_horizontal, R2.id.ll_clipboard_horizontal
            , R2.id.float_menu_more_bg, R2.id.ll_screen_share_horizontal})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (actionListener == null) {
            return;
        }
        // The watch-switch item calls toggleScreenShare, while the screen-share item calls
        // openScreenShareDialog.
        if (view.getId() == R.id.ll_watch_switch_horizontal) {
            actionListener.toggleScreenShare();

        } else if (view.getId() == R.id.ll_clipboard_horizontal) {
            actionListener.openClipboard();

        } else if (view.getId() == R.id.ll_reboot_horizontal) {
            actionListener.reboot();

        } else if (view.getId() == R.id.ll_upload_horizontal) {
            actionListener.openUpload();

        } else if (view.getId() == R.id.float_menu_more_bg) {
            dismissWithAnimation();

        } else if (view.getId() == R.id.ll_screen_share_horizontal) {
            actionListener.openScreenShareDialog();
        }
    }

    /**
     * Lets the caller re-rotate an already shown menu, for example after an orientation change.
     */
    public void setDialogRotation(int direction) {
        llDialogContainer.setRotation(direction);
    }

    /**
     * Mirrors the enter animation: with a single target value, each animator runs from the current
     * value back to the float position and to scale 0. The dialog is dismissed only in
     * onAnimationEnd, so it stays open during the 300 ms.
     */
    public void dismissWithAnimation() {
        float[] location = actionListener.getFloatPosition();
        float deltaX = location[0] - AppRestarter.getScreenWidth(mActivity) / 2f;
        float deltaY = location[1] - AppRestarter.getScreenHeight(mActivity) / 2f;
        ObjectAnimator translationY = ObjectAnimator.ofFloat(llDialogContainer, "TranslationY", deltaY);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(llDialogContainer, "TranslationX", deltaX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(llDialogContainer, "scaleY", 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(llDialogContainer, "scaleX", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY, scaleY, scaleX);
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissing here triggers onDismiss, which lets the listener restore its menu.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Runs on every dismissal path, so the listener's restoreMenu is called whether the menu
     * closed by back key or by a background tap.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (actionListener != null) {
            actionListener.restoreMenu();
        }
    }

    /**
     * Turns off outside-touch and back-key cancelling so that neither closes the dialog without
     * animation. Instead, back is intercepted here.
     */
    private void setupDismissOnBack() {
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN event starts the animated dismiss. Returning true consumes
                // it, while other keys and the matching ACTION_UP return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    dismissWithAnimation();

                    return true;
                }
                return false;
            }
        });
    }
}
