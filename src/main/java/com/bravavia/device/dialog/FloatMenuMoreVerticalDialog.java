/*
 * Shows a full-screen vertical "more" menu and reflects the device session state that the caller
 * passes in. A caller builds the arguments with buildArguments and sets a PlayMenuListener. When
 * the view is inflated, readArguments copies the bundle into fields, rotates the menu container
 * and calls updateMenuState, which enables or greys out each row according to mount state, grant
 * and play mode. Row clicks are forwarded to the listener. The menu grows out of, and shrinks back
 * into, the position the listener reports, and it closes only through the background tap or the
 * back key, after which the listener's restoreMenu is called.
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

public class FloatMenuMoreVerticalDialog extends BaseDialog {

    /**
     * Butterknife injects these views from the R2 ids, which is why they cannot be private. They
     * are null until binding, and each id must exist in the layout.
     */
    @BindView(R2.id.ll_screen_share_vertical)
    LinearLayout llScreenShareVertical;
    @BindView(R2.id.iv_screen_share_vertical)
    ImageView ivScreenShareVertical;
    @BindView(R2.id.tv_screen_share_vertical)
    TextView tvScreenShareVertical;
    @BindView(R2.id.ll_watch_switch_vertical)
    LinearLayout llWatchSwitchVertical;
    @BindView(R2.id.iv_watch_switch_vertical)
    ImageView ivWatchSwitchVertical;
    @BindView(R2.id.tv_watch_switch_vertical)
    TextView tvWatchSwitchVertical;
    @BindView(R2.id.ll_clipboard_vertical)
    View llClipboardVertical;
    @BindView(R2.id.iv_clipboard_vertical)
    ImageView ivClipboardVertical;
    @BindView(R2.id.tv_clipboard_vertical)
    TextView tvClipboardVertical;
    @BindView(R2.id.ll_upload_vertical)
    View llUploadVertical;
    @BindView(R2.id.iv_upload_vertical)
    ImageView ivUploadVertical;
    @BindView(R2.id.tv_upload_vertical)
    TextView tvUploadVertical;
    @BindView(R2.id.ll_reboot_vertical)
    View llRebootVertical;
    @BindView(R2.id.iv_reboot_vertical)
    ImageView ivRebootVertical;
    @BindView(R2.id.tv_reboot_vertical)
    TextView tvRebootVertical;
    @BindView(R2.id.iv_shake_vertical)
    ImageView ivShakeVertical;
    @BindView(R2.id.tv_shake_vertical)
    TextView tvShakeVertical;
    @BindView(R2.id.ll_shake_vertical)
    LinearLayout llShakeVertical;
    @BindView(R2.id.iv_recover_input_mode_vertical)
    ImageView ivRecoverInputModeVertical;
    @BindView(R2.id.tv_recover_input_mode_vertical)
    TextView tvRecoverInputModeVertical;
    @BindView(R2.id.ll_recover_input_mode_vertical)
    LinearLayout llRecoverInputModeVertical;
    @BindView(R2.id.divide_line)
    View divideLine;
    @BindView(R2.id.ll_second_menu)
    LinearLayout llSecondMenu;
    @BindView(R2.id.ll_dialog_container)
    View llDialogContainer;

    /**
     * These session values are copied from the arguments bundle by readArguments. playMode and
     * padGrant hold string codes that updateMenuState compares against literals.
     */
    private String playMode;
    private String padGrant;
    /**
     * The field is boxed, but readArguments fills it with getInt, which yields 0 for a missing
     * key. After reading it is never null, and a missing state counts as "not 2".
     */
    private Integer mountState;
    private int shareScreen;
    //预加载的云机是否停留在分享页
    private boolean pauseShare;
    //预加载的云机是否关闭分享
    private boolean shareScreenOff;
    private String padCode;
    /**
     * Set in onAttach. inflateView treats a null value as "not attached" and skips all setup.
     */
    private Context context;
    /**
     * Must be set before the menu opens, because animateIn and animateOutAndDismiss call it
     * without a null check. onViewClicked and onDismiss skip their work when it is null.
     */
    private PlayMenuListener listener;

    public void setActionListener(PlayMenuListener listener) {
        this.listener = listener;
    }

    /**
     * 构建弹窗参数Bundle，记录云机当前状态
     */
    public Bundle buildArguments(String type, String playMode, String padGrant, Integer state, int shareScreen, boolean pauseShare, String padCode, int rotation, boolean shareScreenOff) {
        Rlog.d("enterDialog", "getArgumentsBundle");
        // The keys written here are the ones readArguments reads back. direction is a rotation in
        // degrees that is applied to the container.
        Bundle bundle = new Bundle();
        bundle.putString("padType", type);
        bundle.putString("playMode", playMode);
        bundle.putString("padGrant", padGrant);
        try {
            // Unboxing happens at this call, so a null state throws before anything is stored.
            // Since 2 is the value updateMenuState treats as ready, a null state opens the menu
            // under the normal enabling rules.
            bundle.putInt("mountState", state);
        } catch (NullPointerException e) {
            //state为null时拆箱失败，使用默认值2
            bundle.putInt("mountState", 2);
        }
        bundle.putInt("isShareScreen", shareScreen);
        bundle.putBoolean("pauseShare", pauseShare);
        bundle.putString("padCode", padCode);
        bundle.putInt("direction", rotation);
        bundle.putBoolean("shareScreenOff", shareScreenOff);
        return bundle;
    }

    @Override
    public void initBefore() {
        // Window features can only be requested before the dialog's content is set, so this call
        // must stay ahead of any setContentView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (null != window) {
            // The window background is made transparent, so only the layout's own drawing shows
            // around the menu.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void setWindow() {
        // Sizes the dialog window to the full display in pixels. If mActivity is null, the metrics
        // are never filled and keep their zero defaults.
        DisplayMetrics dm = new DisplayMetrics();
        if (mActivity != null) {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_float_menu_more_vertical;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        this.mActivity = (Activity) context;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Skips argument reading and the entrance animation when onAttach has not supplied a
        // context.
        if (context == null) return;
        // Arguments are read first, so the container's rotation is set before the entrance
        // animation starts.
        readArguments();
        animateIn();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // The support DialogFragment creates its dialog inside super.onGetLayoutInflater, so
        // getDialog() in setupDialogBehavior is only non-null after this call.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        setupDialogBehavior();
        return inflater;
    }

    /**
     * 识别传递过来的Bundle内容
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        // With no arguments, every field keeps its default and updateMenuState never runs, so each
        // row keeps the look it has in the layout.
        if (bundle == null) {
            return;
        }
        playMode = bundle.getString("playMode");
        padGrant = bundle.getString("padGrant");
        mountState = bundle.getInt("mountState");
        shareScreen = bundle.getInt("isShareScreen");
        pauseShare = bundle.getBoolean("pauseShare");
        padCode = bundle.getString("padCode");
        int direction = bundle.getInt("direction");
        // The rotation turns around the container's pivot, and setContainerRotation can change it
        // later.
        llDialogContainer.setRotation(direction);
        shareScreenOff = bundle.getBoolean("shareScreenOff");
        // This runs last, after all flags are read, because updateMenuState both reads them and
        // overwrites shareScreenOff in the grant-2 case.
        updateMenuState();
    }

    private void updateMenuState() {
        // Example: mountState 1 calls every state setter with false. mountState 2 with padGrant
        // "1" and playMode "3" enables clipboard, upload and reboot, while shake and recover-input
        // stay grey. The screen-share row is not touched here.
        if (mountState != null && mountState != 2) {
            //mountState不为2时，控制按钮均不可用
            setWatchSwitchEnabled(false);
            setClipboardEnabled(false);
            setUploadEnabled(false);
            setRebootEnabled(false);
            setShakeEnabled(false);
            setRecoverInputModeEnabled(false);
        } else {
            //剪贴板按钮可用
            resetMenuState();
            setClipboardEnabled(true);
            setShakeEnabled(false);
            setRecoverInputModeEnabled(false);

            //padGrant为2时关闭分享，上传不可用
            if (TextUtils.equals(padGrant, "2")) {
                // For grant 2 this replaces whatever value the bundle carried for shareScreenOff.
                shareScreenOff = true;
                setUploadEnabled(false);
                setRebootEnabled(true);
                setWatchSwitchEnabled(false);
            } else {
                // A switch on a String throws NullPointerException when playMode is null, which
                // happens if the bundle had no playMode key. Callers must pass one for a session
                // with mountState 2 that is not grant 2.
                switch (playMode) {
                    case "2":
                        setUploadEnabled(false);
                        setRebootEnabled(true);
                        break;
                    // Modes 5, 1 and 3 share one outcome. Any code not listed greys out both
                    // upload and reboot.
                    case "5":
                    case "1":
                    case "3":
                        setUploadEnabled(true);
                        setRebootEnabled(true);
                        break;
                    default:
                        setUploadEnabled(false);
                        setRebootEnabled(false);
                        break;
                }
            }
        }
    }

    public void resetMenuState() {
        if (llSecondMenu == null || llWatchSwitchVertical == null || divideLine == null || ivScreenShareVertical == null || tvScreenShareVertical == null || tvWatchSwitchVertical == null || ivWatchSwitchVertical == null)
            return;
    }

    private void setWatchSwitchEnabled(boolean enabled) {
    }

    /**
     * Each setter pairs the row's enabled flag with either the normal icon or its grey variant,
     * and with white or grey text. A disabled view performs no click on touch, so onViewClicked is
     * not reached for a greyed row.
     */
    private void setClipboardEnabled(boolean enabled) {
        if (enabled) {
            llClipboardVertical.setEnabled(true);
            ivClipboardVertical.setImageResource(R.drawable.device_clipboard_icon);
            tvClipboardVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            llClipboardVertical.setEnabled(false);
            ivClipboardVertical.setImageResource(R.drawable.device_clipboard_icon_gray);
            tvClipboardVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    /**
     * The upload row follows the clipboard pattern; it is enabled only for the play modes listed
     * in updateMenuState.
     */
    private void setUploadEnabled(boolean enabled) {
        if (enabled) {
            llUploadVertical.setEnabled(true);
            ivUploadVertical.setImageResource(R.drawable.device_upload_icon);
            tvUploadVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            llUploadVertical.setEnabled(false);
            ivUploadVertical.setImageResource(R.drawable.device_upload_icon_gray);
            tvUploadVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    /**
     * The reboot row is enabled for grant 2 and for play modes 2, 5, 1 and 3.
     */
    private void setRebootEnabled(boolean enabled) {
        if (enabled) {
            llRebootVertical.setEnabled(true);
            ivRebootVertical.setImageResource(R.drawable.device_reboot_icon);
            tvRebootVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            llRebootVertical.setEnabled(false);
            ivRebootVertical.setImageResource(R.drawable.device_reboot_icon_gray);
            tvRebootVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    /**
     * In the shown branches of updateMenuState, the shake and recover-input rows are always set to
     * disabled.
     */
    private void setShakeEnabled(boolean enabled) {
        if (enabled) {
            llShakeVertical.setEnabled(true);
            ivShakeVertical.setImageResource(R.drawable.device_shake);
            tvShakeVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            llShakeVertical.setEnabled(false);
            ivShakeVertical.setImageResource(R.drawable.device_shake_gray);
            tvShakeVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setRecoverInputModeEnabled(boolean enabled) {
        if (enabled) {
            llRecoverInputModeVertical.setEnabled(true);
            ivRecoverInputModeVertical.setImageResource(R.drawable.device_recovery_input_mode);
            tvRecoverInputModeVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            llRecoverInputModeVertical.setEnabled(false);
            ivRecoverInputModeVertical.setImageResource(R.drawable.device_recovery_input_mode_gray);
            tvRecoverInputModeVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    /**
     * Six ids are wired here. The shake and recover-input rows are not listed, so taps on them
     * reach no handler from this method.
     */
    @OnClick({R2.id.ll_watch_switch_vertical, R2.id.ll_clipboard_vertical, R2.id.ll_reboot_vertical, R2.id.ll_upload_vertical, R2.id.float_menu_more_bg, R2.id.ll_screen_share_vertical})
    public void onViewClicked(View view) {
        // Fast repeat clicks, as reported by ClickUtil, are dropped before any dispatch.
        if (ClickUtil.isFastDoubleClick()) return;
        // Without a listener nothing happens, including the background tap that would otherwise
        // close the menu.
        if (null == listener) return;
        int id = view.getId();
        if (id == R.id.ll_watch_switch_vertical) {
            listener.toggleScreenShare();
        } else if (id == R.id.ll_clipboard_vertical) {
            listener.openClipboard();
        } else if (id == R.id.ll_reboot_vertical) {
            listener.reboot();
        } else if (id == R.id.ll_upload_vertical) {
            listener.openUpload();
        } else if (id == R.id.float_menu_more_bg) {
            // The background closes the menu itself instead of going through the listener.
            animateOutAndDismiss();
        } else if (id == R.id.ll_screen_share_vertical) {
            listener.openScreenShareDialog();

        }
    }

    private void animateIn() {
        // Returns when there is no activity or LifeCycleChecker reports it is not alive, which
        // leaves the container at the scale and offset the layout gives it.
        if (mActivity == null || !LifeCycleChecker.isActivitySurvival(mActivity)) return;
        // The float position is read as x at index 0 and y at index 1. The listener must already
        // be set, or this line throws.
        float[] point = listener.getFloatPosition();
        // The offset runs from the screen centre to the float position. For example, a width of
        // 1080 and x of 100 give dX = 100 - 540 = -440. The container then starts 440 px left of
        // rest at scale 0 and reaches offset 0 and scale 1 after 300 ms.
        float dX = point[0] - (AppRestarter.getScreenWidth(mActivity) / 2f);
        float dY = point[1] - (AppRestarter.getScreenHeight(mActivity) / 2f);
        // ObjectAnimator derives the setter name from the property by capitalising its first
        // letter, so "TranslationY" resolves to setTranslationY.
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(llDialogContainer, "TranslationY", dY, 0);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(llDialogContainer, "TranslationX", dX, 0);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(llDialogContainer, "scaleY", 0.f, 1.f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(llDialogContainer, "scaleX", 0.f, 1.f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator, scaleYAnimator, scaleXAnimator);

        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public void setContainerRotation(int rotation) {
        // Lets the host change the rotation while the menu is open. The views must be bound, or
        // this line throws.
        llDialogContainer.setRotation(rotation);
    }

    public void animateOutAndDismiss() {
        // Uses the same offsets as animateIn, so the menu shrinks back toward the float position.
        float[] point = listener.getFloatPosition();
        float dX = point[0] - (AppRestarter.getScreenWidth(mActivity) / 2f);
        float dY = point[1] - (AppRestarter.getScreenHeight(mActivity) / 2f);
        // Single-value animators start from the property's current value, so the exit works from
        // wherever the container is, even partway through the entrance.
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(llDialogContainer, "TranslationY", dY);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(llDialogContainer, "TranslationX", dX);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(llDialogContainer, "scaleY", 0.f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(llDialogContainer, "scaleX", 0.f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator, scaleYAnimator, scaleXAnimator);

        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the dialog is dismissed
                // whether the set finishes or is cancelled.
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

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including the one at the end of the exit animation, and lets
        // the host restore its menu.
        if (listener != null) {
            listener.restoreMenu();
        }
    }

    private void setupDialogBehavior() {
        // Outside touches and the default back handling cannot cancel the dialog, so it closes
        // only through animateOutAndDismiss.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only to the back key's ACTION_DOWN, and returning true consumes it. The
                // matching ACTION_UP returns false and falls through to the dialog, which is not
                // cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    animateOutAndDismiss();
                    return true;
                }
                return false;
            }
        });
    }

}
