/*
 * Shows a full-screen, transparent, landscape floating menu over the play screen. The menu grows
 * out of the floating button's position and shrinks back into it before the dialog closes. The
 * host builds the arguments with newArguments and must call setCallback before the dialog is
 * shown. inflateView reads the arguments, rotates the container, sets which controls are enabled,
 * and then asks the callback for the button position to start the entry animation. While the menu
 * is open, the host pushes live figures through showDelay, showFps and setContainerRotation, and
 * each of these returns early once the host activity is no longer alive. Taps go to the
 * PlayMenuListener, and a dismissal with a callback set ends in callback.restoreMenu.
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
import android.graphics.Color;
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
import com.bravavia.device.AppRestarter;
import com.bravavia.device.R;
import com.bravavia.device.activity.PlayActivity;
import com.bravavia.device.biz.play.menu.PlayMenuListener;
import com.bravavia.device.helper.ExSwitchLineHelper;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class FloatMenuHorizontalIOSDialog extends BaseDialog implements VideoQualityDialog.QualityListener {

    @BindView(R.id.rl_dialog_container)//dialog 总容器
            View rlDialogContainer;
    @BindView(R.id.ll_float_home_horizontal)//回到手机桌面
            View layoutHomeHorizontal;
    @BindView(R.id.ll_float_menu_horizontal)//上一级
            View layoutMenuHorizontal;
    @BindView(R.id.ll_keyboard_horizontal)//虚拟键盘
            View layoutKeyboardHorizontal;
    @BindView(R.id.ll_reboot_horizontal)//重启云手机
            View layoutRebootHorizontal;
    @BindView(R.id.ll_exit_horizontal)//退出云手机
            View layoutExitHorizontal;
    @BindView(R.id.tv_network_speed_horizontal)//网速
            TextView tvNetWorkSpeedHorizontal;
    @BindView(R.id.tv_network_fps_horizontal)//帧率
            TextView tvNetWorkFpsHorizontal;
    @BindView(R.id.tv_float_exit_horizontal)//退出
            TextView tvFloatMenuExitHorizontal;
    @BindView(R.id.tv_quality_horizontal)
            TextView tvQualityHorizontal;
    @BindView(R.id.tv_float_task_horizontal)
            TextView tvFloatMenuTaskHorizontal;
    @BindView(R.id.iv_float_exit_horizontal)
            ImageView ivFloatMenuExitHorizontal;
    @BindView(R.id.iv_network_speed_horizontal)
            ImageView iconNetWorkSpeedHorizontal;
    @BindView(R.id.tv_mode_skill_horizontal)
            TextView tvQualityTitleHorizontal;
    @BindView(R.id.tv_float_keyboard_horizontal)
            TextView tvFloatMenuKeyboardHorizontal;
    @BindView(R.id.iv_float_keyboard_horizontal)
            ImageView ivFloatMenuKeyboardHorizontal;
    @BindView(R.id.tv_float_reboot_horizontal)
            TextView tvFloatMenuRebootHorizontal;
    @BindView(R.id.iv_float_reboot_horizontal)
            ImageView ivFloatMenuRebootHorizontal;
    @BindView(R.id.iv_float_home_horizontal)
            ImageView ivFloatMenuHomeHorizontal;
    @BindView(R.id.iv_float_menu_horizontal)
            ImageView ivFloatMenuTaskHorizontal;
    @BindView(R.id.tv_float_home_horizontal)
            TextView tvFloatMenuHomeHorizontal;
    @BindView(R.id.tv_line)
            TextView tvLine;//线路编号

    /**
     * Receives every menu action and supplies the floating button position. animateIn and
     * animateOutAndDismiss use it without a null check, so it must be set before the view is
     * inflated. Clicks and onDismiss simply do nothing while it is null.
     */
    private PlayMenuListener callback;

    /**
     * Mount state from the arguments. A value of 2, or null, leaves quality, task menu, home and
     * reboot enabled and shows the stored quality label. Any other value greys those four controls
     * out and leaves the quality label unchanged.
     */
    private Integer mountState;

    /**
     * Host context captured in onAttach. inflateView skips all setup while it is still null, and
     * showDelay uses it to read the network type and to decode bitmaps.
     */
    private Context context;

    /**
     * Delay icons are decoded on first use, one for each pair of delay level (smooth, slow, block)
     * and network type (Wi-Fi or mobile data). Later showDelay calls reuse them for as long as
     * this dialog instance lives.
     */
    private Bitmap smoothWifiBitmap;
    private Bitmap smoothFlowBitmap;
    private Bitmap slowWifiBitmap;
    private Bitmap slowFlowBitmap;
    private Bitmap blockWifiBitmap;
    private Bitmap blockFlowBitmap;
    /**
     * Line name from the arguments. It is passed to ExSwitchLineHelper to get the line code that
     * tvLine shows ahead of the delay.
     */
    private String lineName;

    /**
     * Packs the arguments that loadArguments later reads back. The orientation is stored under
     * "direction" and becomes the container's rotation in degrees.
     */
    public Bundle newArguments(String lineName,Integer mountState,int isShareScreen,boolean isShowRemind,int orientation) {
        Rlog.d("enterDialog","getArgumentsBundle");

        Bundle bundle = new Bundle();

        // putInt takes a primitive, so unboxing a null mountState throws NullPointerException. The
        // catch then stores 2, the value that keeps the controls enabled.
        try {
            bundle.putInt("mountState", mountState);
        }catch (NullPointerException e){
            bundle.putInt("mountState", 2);
        }
        bundle.putInt("isShareScreen", isShareScreen);
        bundle.putBoolean("pauseShare", isShowRemind);
        bundle.putInt("direction", orientation);
        bundle.putString("lineName", lineName);
        return bundle;
    }

    public void setCallback(PlayMenuListener callback) {
        this.callback = callback;
    }

    @Override
    public void initBefore() {
        // Removes the title bar and replaces the default window background with transparency, so
        // only the layout's own drawing is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setWindow() {
        // Sizes the dialog window to the activity's display metrics so the layout spans the whole
        // screen.
        DisplayMetrics metric = new DisplayMetrics();
        if (mActivity != null) {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(metric.widthPixels, metric.heightPixels);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_float_menu_ios_horizontal;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the dialog to be hosted by an Activity; any other Context here throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without an attached context nothing is set up, so neither the arguments nor the entry
        // animation are applied.
        if (null == context) {
            return;
        }
        // The arguments are applied first, so rotation and enabled states are already in place
        // when the container starts scaling in.
        loadArguments();
        animateIn();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The superclass call is where the dialog fragment creates its Dialog. setupDialogBehavior
        // has to run after it, because it works on getDialog().
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        setupDialogBehavior();
        return inflater;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    /**
     * 加载参数等
     */
    private void loadArguments() {
        // With no arguments, the fields keep their defaults and refreshControls is never reached,
        // so the controls stay as the layout defines them.
        Bundle arguments = getArguments();
        if (null == arguments) {
            return;
        }
        lineName = arguments.getString("lineName");
        // Bundle.getInt returns 0 for a missing key. An absent mountState therefore reads as 0 and
        // disables the controls instead of enabling them.
        mountState = arguments.getInt("mountState");
        int direction = arguments.getInt("direction");
        // View rotation is in degrees, clockwise for positive values; for example, 90 turns the
        // whole menu a quarter turn.
        rlDialogContainer.setRotation(direction);
        refreshControls();
    }

    /**
     * 展示帧率
     */
    public void showFps(long net) {
        if(!LifeCycleChecker.isActivitySurvival(mActivity)){
            return;
        }
        // Wraps the value in parentheses, so 58 is shown as "(58)".
        tvNetWorkFpsHorizontal.setText("(" + net + ")");
    }

    /**
     * 展示延迟
     */
    public void showDelay(int delay) {
        if(!LifeCycleChecker.isActivitySurvival(mActivity)){
            return;
        }
        // The network type is read on every call, so the icon follows a switch between Wi-Fi and
        // mobile data.
        boolean wifi = AbstractNetworkHelper.isWifi(context);
        // The displayed delay is capped at 500 ms. An input of 720 shows "500ms" in both views. An
        // input of 85 shows "85ms", and tvLine shows the line code followed by "85ms".
        if (delay >= 500) {
            tvNetWorkSpeedHorizontal.setText("500ms");
            tvLine.setText(String.format("%s %s", ExSwitchLineHelper.getInstance().getLineCode(lineName), "500ms"));
        } else {
            tvNetWorkSpeedHorizontal.setText(delay + "ms");
            tvLine.setText(String.format("%s %sms", ExSwitchLineHelper.getInstance().getLineCode(lineName), delay));
        }

        PlayActivity.Delayed delayed;
        // Up to 60 ms counts as smooth, 61 to 130 ms as slow, and anything above 130 ms as block.
        // The level uses the uncapped value, so 85 picks SLOW and 720 picks BLOCK.
        if (delay <= 60) {
            delayed = PlayActivity.Delayed.SMOOTH;
        } else if (delay <= 130) {
            delayed = PlayActivity.Delayed.SLOW;
        } else {
            delayed = PlayActivity.Delayed.BLOCK;
        }
        switch (delayed) {
            case SMOOTH:
                if (wifi) { // 条件1 wifi ,条件2 flow
                    // The bitmap is decoded only on the first smooth reading of this network type.
                    // The recycled check below keeps a recycled bitmap from being handed to the
                    // ImageView.
                    if(smoothWifiBitmap == null){
                        smoothWifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi1);
                    }
                    if(smoothWifiBitmap != null && !smoothWifiBitmap.isRecycled()){
                        iconNetWorkSpeedHorizontal.setImageBitmap(smoothWifiBitmap);
                    }
                } else {
                    if(smoothFlowBitmap == null){
                        smoothFlowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow1);
                    }
                    if(smoothFlowBitmap != null && !smoothFlowBitmap.isRecycled()){
                        iconNetWorkSpeedHorizontal.setImageBitmap(smoothFlowBitmap);
                    }
                }

                // getResources on a fragment that is no longer added throws IllegalStateException,
                // so colours and background are applied only while the fragment is attached. The
                // icon above uses the context's resources and is updated either way.
                if (this.isAdded()) {
                    tvNetWorkSpeedHorizontal.setTextColor(getResources().getColor(R.color.basic_delay_color_l));
                    tvLine.setTextColor(getResources().getColor(R.color.basic_delay_color_l));
                    tvLine.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_04d1b5));
                }
                break;

            case SLOW:
                if (wifi) { // 条件1 wifi , 条件2 flow
                    // Same lazy decode and recycle check as the smooth case, using the mid-level
                    // icons.
                    if(slowWifiBitmap == null){
                        slowWifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi2);
                    }
                    if(slowWifiBitmap != null && !slowWifiBitmap.isRecycled()){
                        iconNetWorkSpeedHorizontal.setImageBitmap(slowWifiBitmap);
                    }
                } else {
                    if(slowFlowBitmap == null){
                        slowFlowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow2);
                    }
                    if(slowFlowBitmap != null && !slowFlowBitmap.isRecycled()){
                        iconNetWorkSpeedHorizontal.setImageBitmap(slowFlowBitmap);
                    }
                }

                if (this.isAdded()) {
                    tvNetWorkSpeedHorizontal.setTextColor(getResources().getColor(R.color.basic_delay_color_m));
                    tvLine.setTextColor(getResources().getColor(R.color.basic_delay_color_m));
                    tvLine.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_f5a623));
                }
                break;
            case BLOCK:
                if (wifi) { // 条件1 wifi , 条件2 flow
                    // Same lazy decode and recycle check, using the highest-delay icons.
                    if(blockWifiBitmap == null){
                        blockWifiBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi3);
                    }
                    if(blockWifiBitmap != null && !blockWifiBitmap.isRecycled()){
                        iconNetWorkSpeedHorizontal.setImageBitmap(blockWifiBitmap);
                    }
                } else {
                    if(blockFlowBitmap == null){
                        blockFlowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow3);
                    }
                    if(blockFlowBitmap != null && !blockFlowBitmap.isRecycled()){
                        iconNetWorkSpeedHorizontal.setImageBitmap(blockFlowBitmap);
                    }
                }

                if (this.isAdded()) {
                    tvNetWorkSpeedHorizontal.setTextColor(getResources().getColor(R.color.basic_delay_color_h));
                    tvLine.setTextColor(getResources().getColor(R.color.basic_delay_color_h));
                    tvLine.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_f96d6f));
                }
                break;
        }
    }

    private void refreshControls() {
        // Each setter below repeats this liveness check, so a dead activity leaves every control
        // exactly as it was.
        if(!LifeCycleChecker.isActivitySurvival(mActivity)){
            return;
        }
        // Only the value 2 enables the controls. Null also counts as enabled, which matches the
        // fallback in newArguments.
        if (null != mountState && mountState != 2) {
            setQualityEnabled(false);
            setTaskMenuEnabled(false);
            setHomeEnabled(false);
            setRebootEnabled(false);
        } else {
            setQualityEnabled(true);
            setTaskMenuEnabled(true);
            setHomeEnabled(true);
            setRebootEnabled(true);
        }
        //设置质量界面
        if (mountState == null || mountState == 2) {
            String qualityText;
            // Quality is stored per user. The key is the stored "userId" (default 0) followed by
            // "radioGroupChecked", so the default user reads "0radioGroupChecked". A missing entry
            // yields 2.
            int qualityInt = (int) CCSPUtil.get(context, CCSPUtil.get(context, "userId", 0) + "radioGroupChecked"
                    , 2);
            // Values 0 to 3 each map to their own label. 4 and any out-of-range value both fall
            // back to the same automatic label.
            switch (qualityInt) {
                case 0:
                    qualityText = "高清";
                    break;

                case 1:
                    qualityText = "普通";
                    break;

                case 2:
                    qualityText = "高速";
                    break;

                case 3:
                    qualityText = "极速";
                    break;

                case 4:
                    qualityText = "自动";
                    break;

                default:
                    qualityText = "自动";
                    break;
            }
            setQualityText(qualityText);
        }
    }

    private void setQualityText(String qualityText) {
        tvQualityHorizontal.setText(qualityText);
    }

    /**
     * Switches the enabled flag, the title colour, the value colour and the outline drawable
     * together between the active and grey resources, so all four always describe one state.
     */
    private void setQualityEnabled(boolean enabled) {
        if(!LifeCycleChecker.isActivitySurvival(mActivity)){
            return;
        }
        if (enabled) {
            tvQualityHorizontal.setEnabled(true);
            tvQualityTitleHorizontal.setTextColor(getResources().getColor(R.color.device_gray_title));
            tvQualityHorizontal.setTextColor(getResources().getColor(R.color.basic_brivitor_bg_red_dark));
            tvQualityHorizontal.setBackgroundResource(R.drawable.device_stroke_oval_f96d6f);
        } else {
            tvQualityHorizontal.setEnabled(false);
            tvQualityTitleHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
            tvQualityHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
            tvQualityHorizontal.setBackgroundResource(R.drawable.device_stroke_oval_gray);
        }
    }

    /**
     * Disables the task-menu row container itself, so a disabled row no longer performs clicks and
     * never reaches onViewClicked. The icon and label are swapped to their grey variants.
     */
    private void setTaskMenuEnabled(boolean enabled) {
        if(!LifeCycleChecker.isActivitySurvival(mActivity)){
            return;
        }
        if (enabled) {
            layoutMenuHorizontal.setEnabled(true);
            ivFloatMenuTaskHorizontal.setImageResource(R.drawable.device_icon_ios_menu);
            tvFloatMenuTaskHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            layoutMenuHorizontal.setEnabled(false);
            ivFloatMenuTaskHorizontal.setImageResource(R.drawable.device_menu_icon_gray);
            tvFloatMenuTaskHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    /**
     * Same enable/disable pattern for the home row, swapping its icon and label colour.
     */
    private void setHomeEnabled(boolean enabled) {
        if(!LifeCycleChecker.isActivitySurvival(mActivity)){
            return;
        }
        if (enabled) {
            layoutHomeHorizontal.setEnabled(true);
            ivFloatMenuHomeHorizontal.setImageResource(R.drawable.device_icon_ios_home);
            tvFloatMenuHomeHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            layoutHomeHorizontal.setEnabled(false);
            ivFloatMenuHomeHorizontal.setImageResource(R.drawable.device_home_icon_gray);
            tvFloatMenuHomeHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }


    /**
     * Same enable/disable pattern for the reboot row, swapping its icon and label colour.
     */
    private void setRebootEnabled(boolean enabled) {
        if(!LifeCycleChecker.isActivitySurvival(mActivity)){
            return;
        }
        if (enabled) {
            layoutRebootHorizontal.setEnabled(true);
            ivFloatMenuRebootHorizontal.setImageResource(R.drawable.device_icon_ios_reboot);
            tvFloatMenuRebootHorizontal.setTextColor(getResources().getColor(R.color.white));
        } else {
            layoutRebootHorizontal.setEnabled(false);
            ivFloatMenuRebootHorizontal.setImageResource(R.drawable.device_back_icon_gray);
            tvFloatMenuRebootHorizontal.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    @OnClick({R.id.ll_custom_service, R.id.tv_mode_professional_horizontal,
            R.id.ll_float_menu_horizontal, R.id.ll_float_home_horizontal,
            R.id.ll_menu_horizontal,
            R.id.float_menu_dialog_bg,
            R.id.ll_reboot_horizontal,
            R.id.ll_exit_horizontal,
            R.id.ll_keyboard_horizontal,
            R.id.ll_quality_btn_horizontal,
            R.id.tv_line})

    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before anything else, so a double tap fires only one
        // action.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Without a callback, every tap is ignored, including the background tap that would
        // otherwise close the menu.
        if (callback == null) {
            return;
        }
        int i = view.getId();
        if (i == R.id.ll_custom_service) {
            callback.openContactService();
        } else if (i == R.id.ll_keyboard_horizontal) {
            callback.openKeyboard();
        } else if (i == R.id.ll_exit_horizontal) {
            callback.exitControl();
        } else if (i == R.id.ll_quality_btn_horizontal) {
            callback.showQualityDialog();
        } else if (i == R.id.tv_mode_professional_horizontal) {
            callback.openProfessionalMode();
        } else if (i == R.id.ll_menu_horizontal || i == R.id.ll_float_menu_horizontal) {
            // This branch calls pressHome twice for one tap.
            callback.pressHome();
            callback.pressHome();
        } else if (i == R.id.ll_home_horizontal || i == R.id.ll_float_home_horizontal) {
            callback.pressHome();
        } else if (i == R.id.ll_reboot_horizontal) {
            callback.reboot();
        } else if (i == R.id.float_menu_dialog_bg) {
            // A tap on the background plays the shrink animation; the dialog is dismissed only
            // when that animation ends.
            animateOutAndDismiss();
        } else if (i == R.id.tv_line) {
            //线路选择
            callback.showPadLine();
        }
    }

    /**
     * 浮窗出现时的动画 (位移动画和缩放动画放在一个set中同时执行)
     */
    private void animateIn() {
        if(!LifeCycleChecker.isActivitySurvival(mActivity)){
            return;
        }
        // Offsets are measured from the screen centre and need at least two entries in the array.
        // With the button at (100, 200) on a 1080 × 1920 screen, tx = 100 − 540 = −440 and ty =
        // 200 − 960 = −760.
        float[] floatPosition = callback.getFloatPosition();
        float tx = floatPosition[0] - (float) AppRestarter.getScreenWidth(mActivity) / 2;
        float ty = floatPosition[1] - (float) AppRestarter.getScreenHeight(mActivity) / 2;
        // Each animator runs from the button offset to 0 and from scale 0 to 1. Played together
        // for 300 ms, they make the menu grow out of the button into its resting place.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(rlDialogContainer, "TranslationY", ty, 0f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rlDialogContainer, "TranslationX", tx, 0f);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(rlDialogContainer, "scaleY", 0f, 1f);
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(rlDialogContainer, "scaleX", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.playTogether(animatorX, animatorY, scaleAnimationY, scaleAnimationX);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * 设置dialog朝向
     */
    public void setContainerRotation(int direction) {
        if(!LifeCycleChecker.isActivitySurvival(mActivity)){
            return;
        }
        // Lets the host re-orient the open menu without recreating it, using the same degree value
        // as the "direction" argument.
        rlDialogContainer.setRotation(direction);
    }

    /**
     * 菜单收回时的动画
     */
    public void animateOutAndDismiss() {
        if(!LifeCycleChecker.isActivitySurvival(mActivity)){
            return;
        }
        // The offset formula is the same as in animateIn but recomputed now, so the menu collapses
        // toward wherever the button currently is.
        float[] floatPosition = callback.getFloatPosition();
        float tx = floatPosition[0] - (float) AppRestarter.getScreenWidth(mActivity) / 2;
        float ty = floatPosition[1] - (float) AppRestarter.getScreenHeight(mActivity) / 2;
        // Single-value ofFloat animates from the property's current value, so the exit starts from
        // wherever the container is at that moment.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(rlDialogContainer, "TranslationY", ty);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rlDialogContainer, "TranslationX", tx);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(rlDialogContainer, "scaleY", 0f);
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(rlDialogContainer, "scaleX", 0f);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.playTogether(animatorX, animatorY, scaleAnimationY, scaleAnimationX);
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissing here triggers onDismiss, which hands control back to the host through
                // restoreMenu.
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
        // Runs on every dismissal path, so the host gets restoreMenu whether the menu closed
        // through the background tap or a dismiss from elsewhere.
        if (null != callback) {
            callback.restoreMenu();
        }
    }

    private void setupDialogBehavior() {
        // The window is marked not focusable so it does not take input focus from the window
        // beneath. Touches outside and cancel are both disabled, so only an explicit dismiss
        // closes the menu.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A back key-down is forwarded to the host activity's onBackPressed and consumed,
                // so the dialog never handles back on its own. Every other event, including the
                // matching key-up, returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(getActivity() != null) {
                        getActivity().onBackPressed();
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
