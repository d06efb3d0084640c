/*
 * Shows a full-screen floating play menu in portrait layout whose actions are all forwarded to a
 * PlayMenuListener callback. Callers build the argument bundle with buildArguments and must call
 * setCallback before the dialog inflates, because the enter animation reads
 * playController.getFloatPosition(). On attach the host context becomes context and mActivity;
 * onGetLayoutInflater configures the dialog window, then inflateView reads the arguments, rotates
 * the container, enables or greys out items by mountState and grows the panel out of the float
 * position. While shown, updateNetworkSpeed and setFps push live latency and frame values into the
 * header. A click on float_menu_dialog_bg shrinks the panel back and dismisses it, and onDismiss
 * tells the callback to restore its menu.
 */
package com.bravavia.device.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.AppRestarter;
import com.bravavia.device.activity.PlayActivity;
import com.bravavia.device.biz.play.menu.PlayMenuListener;
import com.bravavia.device.helper.ExSwitchLineHelper;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

/**
 * Implements QualityListener so it can be registered for quality choices, but its
 * onQualitySelected body does nothing, so the quality label changes only through updateMenuState.
 */
public class FloatMenuVerticalIOSDialog extends BaseDialog implements VideoQualityDialog.QualityListener {
    /**
     * Host context saved in onAttach; inflateView checks it for null, and the network and
     * preference lookups use it.
     */
    private Context context;
    private PlayMenuListener playController;
    @BindView(R2.id.tv_quality_title_vertical)
    TextView tvQualityTitleVertical;
    @BindView(R2.id.tv_quality_vertical)
    TextView tvQualityVertical;
    @BindView(R2.id.icon_network_speed_vertical)
    ImageView iconNetWorkSpeedVertical;
    @BindView(R2.id.tv_network_speed_vertical)
    TextView tvNetWorkSpeedVertical;
    @BindView(R2.id.tv_network_fps_vertical)
    TextView tvNetWorkFpsVertical;
    @BindView(R2.id.iv_float_menu_task_vertical)
    ImageView ivFloatMenuTaskVertical;
    @BindView(R2.id.tv_float_menu_task_vertical)
    TextView tvFloatMenuTaskVertical;
    @BindView(R2.id.iv_float_menu_home_vertical)
    ImageView ivFloatMenuHomeVertical;
    @BindView(R2.id.tv_float_menu_home_vertical)
    TextView tvFloatMenuHomeVertical;
    @BindView(R2.id.iv_float_menu_reboot_vertical)
    ImageView ivFloatMenuRebootVertical;
    @BindView(R2.id.tv_float_menu_reboot_vertical)
    TextView tvFloatMenuRebootVertical;
    @BindView(R2.id.iv_float_menu_exit_vertical)
    ImageView ivFloatMenuExitVertical;
    @BindView(R2.id.tv_float_menu_exit_vertical)
    TextView tvFloatMenuExitVertical;
    @BindView(R2.id.iv_float_menu_keyboard)
    ImageView ivFloatMenuKeyboardVertical;
    @BindView(R2.id.tv_float_menu_keyboard_vertical)
    TextView tvFloatMenuKeyboardVertical;
    @BindView(R2.id.rl_dialog_container)
    View rlDialogContainer;
    @BindView(R2.id.ll_menu_vertical)
    View layoutMenuVertical;
    @BindView(R2.id.ll_exit_vertical)
    View layoutExitVertical;
    @BindView(R2.id.ll_home_vertical)
    View layoutHomeVertical;
    @BindView(R2.id.ll_reboot_vertical)
    View layoutRebootVertical;
    @BindView(R2.id.ll_keyboard_vertical)
    View layoutKeyboardVertical;
    @BindView(R2.id.tv_line)
    TextView tvLine;
    /**
     * Mount state from the arguments: null or 2 leaves the quality, task, home and reboot items
     * enabled, while any other value greys them out.
     */
    private Integer mountState;
    /**
     * Icons decoded lazily on the first latency update that needs them, then reused, one per
     * latency band and network type.
     */
    private Bitmap smoothWifiBitmap;
    private Bitmap smoothFlowBitmap;
    private Bitmap slowWifiBitmap;
    private Bitmap slowFlowBitmap;
    private Bitmap blockWifiBitmap;
    private Bitmap blockFlowBitmap;
    /**
     * Line name from the arguments, turned into the short code shown in tvLine through
     * ExSwitchLineHelper.getLineCode.
     */
    private String lineName;

    /**
     * Packs the arguments read back by loadArguments; direction is applied as a rotation in
     * degrees, and mLine becomes lineName.
     */
    public Bundle buildArguments(String mLine, Integer mountState, int isShareScreen, boolean isShowPauseRequest, int direction) {
        Rlog.d("enterDialog","getArgumentsBundle");
        Bundle bundle = new Bundle();
        try {
            // Unboxing a null mountState throws NullPointerException, so the catch stores 2
            // instead, which updateMenuState treats as the fully enabled state.
            bundle.putInt("mountState", mountState);
        } catch (NullPointerException e) {
            bundle.putInt("mountState", 2);
        }
        bundle.putInt("isShareScreen", isShareScreen);
        bundle.putBoolean("pauseShare", isShowPauseRequest);
        bundle.putInt("direction", direction);
        bundle.putString("lineName", mLine);
        return bundle;
    }

    public void setCallback(PlayMenuListener playMenuListener) {
        this.playController = playMenuListener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_float_menu_ios_vertical;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be an Activity; any other context fails here with
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without an attached context no views are configured and no enter animation runs.
        if (context == null) {
            return;
        }
        // Arguments are applied before the animation so the rotation and enabled states are
        // already in place when the panel starts growing.
        loadArguments();
        playEnterAnimation();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The superclass call creates the dialog, so getDialog() is non-null only after it;
        // setupDialog must stay below this line.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        setupDialog();
        return layoutInflater;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        lineName = bundle.getString("lineName");

        // getInt returns 0 for a missing key, and 0 counts as a non-2 state that disables the menu
        // items.
        mountState = bundle.getInt("mountState");
        int direction = bundle.getInt("direction");
        // Direction is used directly as degrees, so 90 turns the whole panel a quarter turn
        // clockwise.
        rlDialogContainer.setRotation(direction);
        updateMenuState();
    }


    public void setFps(long fps) {
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
            return;
        }
        // For fps 30 the label reads "(30)".
        tvNetWorkFpsVertical.setText("" + "(" + fps + ")");
    }

    /**
     * Latency is shown in ms and capped at 500 for display, and the same value sets the text
     * colour, line badge and signal icon; every exit path first checks that the host activity is
     * still alive.
     */
    public void updateNetworkSpeed(int delayed) {
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
            return;
        }
        boolean wifi = AbstractNetworkHelper.isWifi(context);
        // Latency of 500 or more always displays as "500ms" (for example 820 shows 500ms), while
        // the band below still uses the raw value, which falls into BLOCK anyway.
        if (delayed >= 500) {
            tvNetWorkSpeedVertical.setText("500" + "ms");
            tvLine.setText(String.format("%s 500ms", ExSwitchLineHelper.getInstance().getLineCode(lineName)));
        } else {
            tvNetWorkSpeedVertical.setText(delayed + "ms");
            tvLine.setText(String.format("%s %sms",  ExSwitchLineHelper.getInstance().getLineCode(lineName),delayed));
        }

        // Bands: 60 ms or less is SMOOTH, 61 to 130 is SLOW and anything above 130 is BLOCK; for
        // example 45 gives SMOOTH, 100 gives SLOW and 200 gives BLOCK.
        PlayActivity.Delayed state = delayed <= 60 ? PlayActivity.Delayed.SMOOTH : (delayed <= 130 ? PlayActivity.Delayed.SLOW : PlayActivity.Delayed.BLOCK);
        switch (state) {
            case SMOOTH:
                // The Wi-Fi or mobile-data icon set is picked from the current network type, and
                // each bitmap is decoded only once and is skipped if it has been recycled.
                if (wifi) {
                    if (smoothWifiBitmap == null) {
                        smoothWifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi1);
                    }
                    if (smoothWifiBitmap != null && !smoothWifiBitmap.isRecycled()) {
                        iconNetWorkSpeedVertical.setImageBitmap(smoothWifiBitmap);
                    }
                } else {
                    if (smoothFlowBitmap == null) {
                        smoothFlowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow1);
                    }
                    if (smoothFlowBitmap != null && !smoothFlowBitmap.isRecycled()) {
                        iconNetWorkSpeedVertical.setImageBitmap(smoothFlowBitmap);
                    }
                }
                // Fragment.getResources throws when the fragment is not attached, so colours and
                // backgrounds change only while isAdded() holds, even after the icon has already
                // been updated.
                if (isAdded()) {
                    tvNetWorkSpeedVertical.setTextColor(getResources().getColor(R.color.basic_delay_color_l));
                    tvLine.setTextColor(getResources().getColor(R.color.basic_delay_color_l));
                    tvLine.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_04d1b5));
                }

                break;
            case SLOW:
                // 更改图标 slowWifiBitmap,
                if (wifi) {
                    if (slowWifiBitmap == null) {
                        slowWifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi2);
                    }

                    if (slowWifiBitmap != null && !slowWifiBitmap.isRecycled()) {
                        iconNetWorkSpeedVertical.setImageBitmap(slowWifiBitmap);
                    }
                } else {
                    if (slowFlowBitmap == null) {
                        slowFlowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow2);
                    }

                    if (slowFlowBitmap != null && !slowFlowBitmap.isRecycled()) {
                        iconNetWorkSpeedVertical.setImageBitmap(slowFlowBitmap);
                    }
                }

                if (isAdded()) {
                    tvNetWorkSpeedVertical.setTextColor(getResources().getColor(R.color.basic_delay_color_m));
                    tvLine.setTextColor(getResources().getColor(R.color.basic_delay_color_m));
                    tvLine.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_f5a623));
                }
                break;
            case BLOCK:
                // 更改图标 blockWifiBitmap,
                if (wifi) {
                    if (blockWifiBitmap == null) {
                        blockWifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi3);
                    }

                    if (blockWifiBitmap != null && !blockWifiBitmap.isRecycled()) {
                        iconNetWorkSpeedVertical.setImageBitmap(blockWifiBitmap);
                    }
                } else {
                    if (blockFlowBitmap == null) {
                        blockFlowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow3);
                    }

                    if (blockFlowBitmap != null && !blockFlowBitmap.isRecycled()) {
                        iconNetWorkSpeedVertical.setImageBitmap(blockFlowBitmap);
                    }
                }

                if (isAdded()) {
                    tvNetWorkSpeedVertical.setTextColor(getResources().getColor(R.color.basic_delay_color_h));
                    tvLine.setTextColor(getResources().getColor(R.color.basic_delay_color_h));
                    tvLine.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_f96d6f));
                }
                break;
        }
    }


    /**
     * 更新播放菜单
     */
    private void updateMenuState() {
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
            return;
        }
        // Only the quality, task, home and reboot items depend on mount state; the keyboard and
        // exit items are never touched here.
        if (mountState != null && mountState != 2) {
            setQualityEnabled(false);
            setMenuEnabled(false);
            setHomeEnabled(false);
            setRebootEnabled(false);
        } else {
            setQualityEnabled(true);
            setMenuEnabled(true);
            setHomeEnabled(true);
            setRebootEnabled(true);
        }

        // 更新画质
        if (null == mountState || mountState == 2) {
            // The preference key is the stored userId (default 0) followed by "radioGroupChecked",
            // so userId 1234 reads "1234radioGroupChecked", defaulting to 2; the value read into
            // userId picks one of five labels, and anything outside 0 to 4 falls back to the same
            // label as 4.
            int userId = (int) CCSPUtil.get(context, CCSPUtil.get(context, "userId", 0) + "radioGroupChecked", 2);
            String quality;
            switch (userId) {
                case 0:
                    quality = "高清";
                    break;
                case 1:
                    quality = "普通";
                    break;
                case 2:
                    quality = "高速";
                    break;
                case 3:
                    quality = "极速";
                    break;
                case 4:
                    quality = "自动";
                    break;
                default:
                    quality = "自动";
                    break;
            }
            setQualityText(quality);
        }
        // Resets tvLine to the bare line code; updateNetworkSpeed later appends the latency to it.
        tvLine.setText(ExSwitchLineHelper.getInstance().getLineCode(lineName));
    }


    private void setQualityText(String quality){
          tvQualityVertical.setText(quality);
    }

    /**
     * Greys out or restores the quality button and its title, and the view's enabled flag follows
     * the same state.
     */
    private void setQualityEnabled(boolean enabled) {
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
            return;
        }
        if (enabled) {
            tvQualityVertical.setEnabled(true);
              tvQualityTitleVertical.setTextColor(getResources().getColor(R.color.device_gray_title));
              tvQualityVertical.setTextColor(getResources().getColor(R.color.basic_brivitor_bg_red_dark));
              tvQualityVertical.setBackgroundResource(R.drawable.device_stroke_oval_f96d6f);
        } else {
            tvQualityVertical.setEnabled(false);
              tvQualityTitleVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
              tvQualityVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
              tvQualityVertical.setBackgroundResource(R.drawable.device_stroke_oval_gray);
        }
    }

    /**
     * Toggles the task-list item, swapping its icon and label colour between the white and grey
     * variants.
     */
    private void setMenuEnabled(boolean enabled) {
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
            return;
        }
        if (enabled) {
            layoutMenuVertical.setEnabled(true);
            ivFloatMenuTaskVertical.setImageResource(R.drawable.device_icon_ios_menu);
            tvFloatMenuTaskVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            layoutMenuVertical.setEnabled(false);
            ivFloatMenuTaskVertical.setImageResource(R.drawable.device_menu_icon_gray);
            tvFloatMenuTaskVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setHomeEnabled(boolean enabled) {
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
            return;
        }
        if (enabled) {
            layoutHomeVertical.setEnabled(true);
            ivFloatMenuHomeVertical.setImageResource(R.drawable.device_icon_ios_home);
            tvFloatMenuHomeVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            layoutHomeVertical.setEnabled(false);
            ivFloatMenuHomeVertical.setImageResource(R.drawable.device_home_icon_gray);
            tvFloatMenuHomeVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setRebootEnabled(boolean enabled) {
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
            return;
        }
        if (enabled) {
            layoutRebootVertical.setEnabled(true);
            ivFloatMenuRebootVertical.setImageResource(R.drawable.device_icon_ios_reboot);
            tvFloatMenuRebootVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            layoutRebootVertical.setEnabled(false);
            ivFloatMenuRebootVertical.setImageResource(R.drawable.device_back_icon_gray);
            tvFloatMenuRebootVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    @OnClick({R2.id.ll_custom_service, R2.id.ll_keyboard_vertical, R2.id.ll_exit_vertical, R2.id.ll_quality_btn_vertical, R2.id.tv_mode_professional_vertical, R2.id.ll_menu_vertical,
            R2.id.ll_home_vertical, R2.id.ll_reboot_vertical, R2.id.float_menu_dialog_bg, R2.id.tv_line})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped, and without a callback no click has any effect.
        if (ClickUtil.isFastDoubleClick()) return;
        if (playController == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_custom_service) {
            playController.openContactService();

        } else if (id == R.id.ll_keyboard_vertical) {
            playController.openKeyboard();

        } else if (id == R.id.ll_exit_vertical) {
            playController.exitControl();

        } else if (id == R.id.ll_quality_btn_vertical) {
            playController.showQualityDialog();

        } else if (id == R.id.tv_mode_professional_vertical) {
            playController.openProfessionalMode();

        } else if (id == R.id.ll_menu_vertical) {
            // 连按两次 Home 打开任务列表
            playController.pressHome();
            playController.pressHome();

        } else if (id == R.id.ll_home_vertical) {
            playController.pressHome();

        } else if (id == R.id.ll_reboot_vertical) {
            playController.reboot();

        } else if (id == com.bravavia.device.R.id.float_menu_dialog_bg) {
            // Background taps do not dismiss immediately; the exit animation calls dismiss() when
            // it finishes.
            playExitAnimation();
        } else if (id == com.bravavia.device.R.id.tv_line) {
            playController.showPadLine();
        }
    }

    /**
     * Grows the panel out of the floating button's position, computed as an offset from the screen
     * centre.
     */
    private void playEnterAnimation() {
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
            return;
        }
        float[] coordinate = playController.getFloatPosition();
        // For a float point at (100, 300) on a 1080x1920 screen, widthDiff is 100 - 540 = -440 and
        // heightDiff is 300 - 960 = -660, so the panel starts up and to the left at scale 0 and
        // reaches offset 0 and scale 1 after 300 ms.
        float widthDiff = coordinate[0] - AppRestarter.getScreenWidth(mActivity) / 2.0F;
        float heightDiff = coordinate[1] - AppRestarter.getScreenHeight(mActivity) / 2.0F;
        // 大小位移做动画 0 -->1
        ObjectAnimator translationYObjectAnimator = ObjectAnimator.ofFloat(rlDialogContainer,
                "TranslationY", heightDiff, 0);
        ObjectAnimator translationXObjectAnimator = ObjectAnimator.ofFloat(rlDialogContainer,
                "TranslationX", widthDiff, 0);

        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(rlDialogContainer,
                "scaleY", 0, 1);
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(rlDialogContainer,
                "scaleX", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationXObjectAnimator, translationYObjectAnimator, scaleYObjectAnimator, scaleXObjectAnimator);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Lets the caller re-rotate the panel after it is shown, using the same degree values as the
     * direction argument.
     */
    public void setContainerRotation(int direction) {
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
            return;
        }
        rlDialogContainer.setRotation(direction);
    }


    /**
     * Mirrors the enter animation: with a single target value each animator starts from the
     * current translation and scale and ends at the float position at scale 0.
     */
    public void playExitAnimation() {
        if (!LifeCycleChecker.isActivitySurvival(mActivity)) {
            return;
        }
        float[] coordinate = playController.getFloatPosition();
        float widthDiff = coordinate[0] - AppRestarter.getScreenWidth(mActivity) / 2.0F;
        float heightDiff = coordinate[1] - AppRestarter.getScreenHeight(mActivity) / 2.0F;
        // 大小位移做动画 1 -->0
        ObjectAnimator translationYObjectAnimator = ObjectAnimator.ofFloat(rlDialogContainer,
                "TranslationY", heightDiff);
        ObjectAnimator translationXObjectAnimator = ObjectAnimator.ofFloat(rlDialogContainer,
                "TranslationX", widthDiff);
        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(rlDialogContainer,
                "scaleY", 0);
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(rlDialogContainer,
                "scaleX", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationXObjectAnimator, translationYObjectAnimator, scaleYObjectAnimator, scaleXObjectAnimator);
        animatorSet.setDuration(300);
        // Dismissal is tied to the end of the animation; AnimatorSet also reports end after a
        // cancel, so a cancelled exit still dismisses, but if the activity check above fails
        // nothing is dismissed.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
    public void initBefore() {
        // The title feature must be requested before the dialog content is set, otherwise the
        // window raises an error.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // With a fully transparent window background only the inflated layout is visible over
            // the play screen.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置窗口背景透明
        }
    }

    @Override
    public void setWindow() {
        // When mActivity is null the metrics keep their initial zero size, so the window is laid
        // out at 0 by 0.
        DisplayMetrics dm = new DisplayMetrics();
        if(mActivity != null){
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Sizing the window to the full display lets float_menu_dialog_bg cover the screen and
            // catch taps outside the panel.
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal path, including the one at the end of the exit animation, so the
        // callback can show its floating menu again.
        if (playController != null) {
            playController.restoreMenu();
        }
    }

    private void setupDialog() {
        // FLAG_NOT_FOCUSABLE leaves input focus with the window underneath while the menu is
        // shown.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Back cannot cancel the dialog; the key listener decides what back does instead.
        getDialog().setCancelable(false);
        //设置返回键监听,点击物理返回按键处理方法
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key's down event is handled: it is passed to the activity's
                // onBackPressed and consumed, while the back key's up event and all other keys
                // return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (null != FloatMenuVerticalIOSDialog.this.getActivity()) {
                        FloatMenuVerticalIOSDialog.this.getActivity().onBackPressed();
                    }
                    Rlog.d("dialog", "dialog 也处理了这个事件");
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onQualitySelected(int quality) {
    }
}
