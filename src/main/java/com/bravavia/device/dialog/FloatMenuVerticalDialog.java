/*
 * Shows a vertical floating control menu as a full-screen dialog with no title and no input focus.
 * Its panel grows out of the floating button's on-screen position and shrinks back into it. The
 * host builds arguments with createArguments and sets a PlayMenuListener with setController before
 * showing; the enter animation reads the button position from that controller, so that order is
 * needed. While the view is set up, readArguments stores the arguments and applyViewState uses
 * padGrade to pick which items exist and mountState to enable or grey out the quality button and
 * the three virtual keys. Taps go to the controller, and the host pushes delay and fps figures
 * through updateNetworkDelay and showFps; when the dialog closes, the controller's restoreMenu is
 * called.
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
import android.text.TextUtils;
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

/**
 * 类描述：悬浮菜单dialog
 *
 */
public class FloatMenuVerticalDialog extends BaseDialog implements VideoQualityDialog.QualityListener {
    @BindView(R2.id.rl_dialog_container)
    View rlDialogContainer;
    @BindView(R2.id.ll_other_vertical)
    View vOther;
    @BindView(R2.id.tv_mode_professional_vertical)
    View rlControlModeItem;
    @BindView(R2.id.ll_custom_service)
    View rlCustomServiceItem;
    @BindView(R2.id.ll_more_and_exit_vertical)
    View rlMoreAndExitItem;

    @BindView(R2.id.ll_quality_btn_vertical)
    TextView tvQualityVertical;

    @BindView(R2.id.tv_net_work_speed_vertical)
    TextView tvNetWorkSpeedVertical;

    @BindView(R2.id.icon_net_work_speed_vertical)
    ImageView iconNetWorkSpeedVertical;

    @BindView(R2.id.tv_fps_vertical)
    TextView tvNetWorkFpsVertical;

    @BindView(R2.id.tv_title_quality_vertical)
    TextView tvQualityTitleVertical;

    @BindView(R2.id.ll_bottom_func_1_vertical)
    View llBottomFunc1;
    @BindView(R2.id.ll_bottom_func_2_vertical)
    View llBottomFunc2;
    @BindView(R2.id.ll_more_vertical)
    View llMore;
    @BindView(R2.id.v_divider)
    View vDivider;

    @BindView(R2.id.layout_menu_vertical)
    View layoutMenuVertical;

    @BindView(R2.id.layout_home_vertical)
    View layoutHomeVertical;

    @BindView(R2.id.layout_back_vertical)
    View layoutBackVertical;

    @BindView(R2.id.iv_float_menu_task_vertical)
    ImageView ivFloatMenuTaskVertical;

    @BindView(R2.id.iv_float_menu_home_vertical)
    ImageView ivFloatMenuHomeVertical;

    @BindView(R2.id.iv_float_menu_back_vertical)
    ImageView ivFloatMenuBackVertical;

    @BindView(R2.id.tv_float_menu_task_vertical)
    TextView tvFloatMenuTaskVertical;

    @BindView(R2.id.tv_float_menu_home_vertical)
    TextView tvFloatMenuHomeVertical;

    @BindView(R2.id.tv_float_menu_back_vertical)
    TextView tvFloatMenuBackVertical;

    @BindView(R2.id.tv_line)
    TextView tvLine;

    /**
     * Saved in onAttach; used for the preference reads in applyViewState and for the network check
     * and bitmap decoding in updateNetworkDelay.
     */
    private Context context;
    /**
     * Gets every menu action and gives the button position for both animations; onViewClicked
     * ignores all taps while it is null.
     */
    private PlayMenuListener controller;
    /**
     * Delay icons are decoded on first use for each tier and kept for later updates: one set for
     * Wi-Fi and one, the flow set, for other networks.
     */
    private Bitmap bitmapWifiSmooth;
    private Bitmap bitmapWifiSlow;
    private Bitmap bitmapWifiBlock;

    private Bitmap bitmapFlowSmooth;
    private Bitmap bitmapFlowSlow;
    private Bitmap bitmapFlowBlock;

    /**
     * These are copied from the arguments in readArguments and drive applyViewState;
     * updateNetworkDelay uses lineName again for the line label.
     */
    private String lineName;
    private Integer mountState;
    private String padGrade;

    /**
     * Packs the menu inputs under the keys that readArguments reads back, so a key renamed here
     * must also change there.
     */
    public Bundle createArguments(String padGrade, String lineName, Integer mountState, int isShareScreen, boolean pauseShare, int direction) {
        Rlog.d("enterDialog", "getArgumentsBundle");
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("mountState", mountState.intValue());
        } catch (NullPointerException e) {
            // A null mountState throws on unboxing, so 2 is stored instead, which is the value
            // applyViewState treats as operable.
            bundle.putInt("mountState", 2);
        }
        bundle.putInt("isShareScreen", isShareScreen);
        bundle.putBoolean("pauseShare", pauseShare);
        // Later used as the container's rotation in degrees, for example 90 turns the whole panel
        // a quarter turn.
        bundle.putInt("direction", direction);
        bundle.putString("padGrade", padGrade);
        bundle.putString("lineName", lineName);
        return bundle;
    }

    public void setController(PlayMenuListener controller) {
        this.controller = controller;
    }

    @Override
    public void initBefore() {
        // Removes the title bar and sets a transparent background (color 0), so only the layout's
        // own panel is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

    }

    @Override
    public void setWindow() {
        // The window is sized to the host activity's display metrics; if mActivity is null the
        // metrics keep their zero defaults and the layout becomes 0 by 0.
        DisplayMetrics d = new DisplayMetrics();
        if (mActivity != null) {
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(d);
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(d.widthPixels, d.heightPixels);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_float_menu_dxva_vertical;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Before onAttach has run there is no context, so no arguments are read and no animation
        // plays.
        if (context == null) {
            return;
        }
        // The arguments are applied before the animation starts, so rotation and item visibility
        // are in place when the panel appears.
        readArguments();
        playEnterAnimation();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Runs after the super call, which in a DialogFragment is where the Dialog is created, so
        // getDialog() is available inside configureDialog.
        configureDialog();
        return inflater;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments the fields stay null, applyViewState is skipped, and the views keep
        // their layout defaults.
        if (args == null) {
            return;
        }

        lineName = args.getString("lineName");
        // getInt returns 0 for a missing key, so mountState is never null after this line, and 0
        // counts as not operable below.
        mountState = args.getInt("mountState");
        padGrade = args.getString("padGrade");
        int direction = args.getInt("direction");
        rlDialogContainer.setRotation(direction);
        applyViewState();
    }

    private void applyViewState() {
        //padGrade 为 "4" 时隐藏菜单项
        if (TextUtils.isEmpty(padGrade) || !"4".equals(padGrade)) {
            rlCustomServiceItem.setVisibility(View.VISIBLE);
            rlControlModeItem.setVisibility(View.VISIBLE);
            rlMoreAndExitItem.setVisibility(View.VISIBLE);

            layoutMenuVertical.setVisibility(View.VISIBLE);
            layoutHomeVertical.setVisibility(View.VISIBLE);
            layoutBackVertical.setVisibility(View.VISIBLE);

            llBottomFunc1.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.VISIBLE);
            vOther.setVisibility(View.VISIBLE);
        } else {
            rlCustomServiceItem.setVisibility(View.GONE);
            rlControlModeItem.setVisibility(View.GONE);
            rlMoreAndExitItem.setVisibility(View.GONE);

            layoutMenuVertical.setVisibility(View.GONE);
            layoutHomeVertical.setVisibility(View.GONE);
            layoutBackVertical.setVisibility(View.GONE);

            llBottomFunc1.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
            llMore.setVisibility(View.GONE);
            vOther.setVisibility(View.GONE);
        }

        //mountState 为空或为 2 时可操作

        if (this.mountState != null && mountState.intValue() != 2) {
            applyQualityState(false);
            applyMenuState(false);
            applyHomeState(false);
            applyBackState(false);
        } else {
            applyQualityState(true);
            applyMenuState(true);
            applyHomeState(true);
            applyBackState(true);
        }


        int currentQuality;
        String qualityTitle;

        // The stored quality label is written only when operable; otherwise the button keeps the
        // text it already had.
        if (this.mountState == null || mountState.intValue() == 2) {
            // The preference key is the stored userId (default 0) followed by a fixed suffix, so
            // each user has their own choice; userId 15 gives "15radioGroupChecked", and 2 is
            // returned when nothing is stored.
            currentQuality = (Integer) CCSPUtil.get(context, CCSPUtil.get(context, "userId", 0) + "radioGroupChecked", 2);

            // Values 0 to 3 each have their own label; 4 and any value outside 0 to 4 share the
            // same label as the default branch.
            switch (currentQuality) {
                case 0:
                    qualityTitle = "\u9ad8\u6e05";
                    break;
                case 1:
                    qualityTitle = "\u666e\u901a";
                    break;
                case 2:
                    qualityTitle = "\u9ad8\u901f";
                    break;
                case 3:
                    qualityTitle = "\u6781\u901f";
                    break;
                case 4:
                    qualityTitle = "\u81ea\u52a8";
                    break;
                default:
                    qualityTitle = "\u81ea\u52a8";
                    break;

            }

            setQualityText(qualityTitle);
        }


        // Shows the line code for lineName with no delay; updateNetworkDelay later adds the delay
        // to this label.
        tvLine.setText(ExSwitchLineHelper.getInstance().getLineCode(lineName));
    }

    private void setQualityText(String text) {
        tvQualityVertical.setText(text);
    }

    /**
     * setEnabled(false) keeps taps from reaching onViewClicked, and the gray text and gray outline
     * show that state.
     */
    private void applyQualityState(boolean enableAction) {
        if (enableAction) {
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
     * The key views are enabled or disabled together with a white or gray icon and label, so a
     * greyed key also cannot be clicked.
     */
    private void applyMenuState(boolean enableAction) {
        if (enableAction) {
            layoutMenuVertical.setEnabled(true);
            ivFloatMenuTaskVertical.setImageResource(R.drawable.device_menu_icon);
            tvFloatMenuTaskVertical.setTextColor(getResources().getColor(R.color.white));

        } else {
            layoutMenuVertical.setEnabled(false);
            ivFloatMenuTaskVertical.setImageResource(R.drawable.device_menu_icon_gray);
            tvFloatMenuTaskVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    /**
     * Same pattern as applyMenuState, for the virtual Home key.
     */
    private void applyHomeState(boolean enableAction) {
        if (enableAction) {
            layoutHomeVertical.setEnabled(true);
            ivFloatMenuHomeVertical.setImageResource(R.drawable.device_home_icon);
            tvFloatMenuHomeVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            layoutHomeVertical.setEnabled(false);
            ivFloatMenuHomeVertical.setImageResource(R.drawable.device_home_icon_gray);
            tvFloatMenuHomeVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    /**
     * Same pattern as applyMenuState, for the virtual Back key.
     */
    private void applyBackState(boolean enableAction) {
        if (enableAction) {
            layoutBackVertical.setEnabled(true);
            ivFloatMenuBackVertical.setImageResource(R.drawable.device_back_icon);
            tvFloatMenuBackVertical.setTextColor(getResources().getColor(R.color.white));
        } else {
            layoutBackVertical.setEnabled(false);
            ivFloatMenuBackVertical.setImageResource(R.drawable.device_back_icon_gray);
            tvFloatMenuBackVertical.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    @OnClick({R2.id.ll_exit_vertical,
            R2.id.ll_more_and_exit_vertical,
            R2.id.ll_quality_btn_vertical,
            R2.id.tv_mode_professional_vertical,
            R2.id.tv_line,
            R2.id.ll_custom_service,
            R2.id.layout_menu_vertical,
            R2.id.layout_home_vertical,
            R2.id.layout_back_vertical,
            R2.id.ll_more,
            R2.id.float_menu_dialog_bg})
    public void onViewClicked(View view) {
        // ClickUtil.isFastDoubleClick(100) screens repeated taps before any action is sent on.
        if (ClickUtil.isFastDoubleClick(100)) {
            return;
        }

        // With no controller even the background tap is ignored, because playExitAnimation also
        // needs the controller for the button position.
        if (controller == null) {
            return;
        }

        int id = view.getId();

        if (id == R.id.ll_custom_service) {
            controller.openContactService();
        } else if (id == R.id.ll_exit_vertical) {
            controller.exitControl();

        } else if (id == R.id.ll_quality_btn_vertical) {
            controller.showQualityDialog();

        } else if (id == R.id.tv_mode_professional_vertical) {
            //普通操作/专业操作
            controller.openProfessionalMode();

        } else if (id == R.id.layout_menu_vertical) {//虚拟菜单键
            controller.pressRecentTasks();

        } else if (id == R.id.layout_home_vertical) {//虚拟HOME键
            controller.pressHome();

        } else if (id == R.id.layout_back_vertical) {//虚拟返回键
            controller.pressBack();
        } else if (id == R.id.float_menu_dialog_bg) {
            playExitAnimation();
        } else if (id == R.id.ll_more) {
            controller.openMoreMenu();
        } else if (id == R.id.tv_line) {
            controller.showPadLine();
        }

    }

    /**
     * Shows the rate in parentheses, for example 30 gives "(30)".
     */
    public void showFps(long fps) {
        tvNetWorkFpsVertical.setText("(" + fps + ")");
    }

    public void updateNetworkDelay(int delay) {
        boolean isWifi = AbstractNetworkHelper.isWifi(context);
        // Only the text is capped: 812 shows "500ms" and "<code> 500ms", while 95 shows "95ms";
        // the tier below still uses the raw delay.
        if (delay >= 500) {
            tvNetWorkSpeedVertical.setText("500ms");
            tvLine.setText(String.format("%s 500ms", ExSwitchLineHelper.getInstance().getLineCode(lineName)));
        } else {
            tvNetWorkSpeedVertical.setText(delay + "ms");
            tvLine.setText(String.format("%s %sms", ExSwitchLineHelper.getInstance().getLineCode(lineName), delay));
        }

        PlayActivity.Delayed delayed = null;
        // The tiers are 60 or less SMOOTH, 61 to 130 SLOW, and above 130 BLOCK; for example 95 is
        // SLOW and 812 is BLOCK.
        if (delay <= 60) {
            delayed = PlayActivity.Delayed.SMOOTH;
        } else if (delay <= 130) {
            delayed = PlayActivity.Delayed.SLOW;
        } else {
            delayed = PlayActivity.Delayed.BLOCK;
        }

        // Each tier picks a Wi-Fi or flow icon and one color set, shared by the delay text and the
        // line badge.
        switch (delayed) {
            case BLOCK:
                if (isWifi) {
                    // Decoded only once for each dialog instance; the isRecycled check skips a
                    // bitmap that can no longer be drawn.
                    if (bitmapWifiBlock == null) {
                        bitmapWifiBlock = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi3);
                    }
                    if (bitmapWifiBlock != null && !bitmapWifiBlock.isRecycled())
                        iconNetWorkSpeedVertical.setImageBitmap(bitmapWifiBlock);
                } else {
                    if (bitmapFlowBlock == null) {
                        bitmapFlowBlock = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow3);
                    }
                    if (bitmapFlowBlock != null && !bitmapFlowBlock.isRecycled())
                        iconNetWorkSpeedVertical.setImageBitmap(bitmapFlowBlock);
                }
                // Colors are read through the fragment's getResources(), which needs it to be
                // attached, so when it is detached only the icon and text change.
                if (isAdded()) {
                    tvNetWorkSpeedVertical.setTextColor(getResources().getColor(R.color.basic_delay_color_h));
                    tvLine.setTextColor(getResources().getColor(R.color.basic_delay_color_h));
                    tvLine.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_f96d6f));
                }
                break;
            case SLOW:
                if (isWifi) {
                    if (bitmapWifiSlow == null) {
                        bitmapWifiSlow = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi2);
                    }
                    if (bitmapWifiSlow != null && !bitmapWifiSlow.isRecycled())
                        iconNetWorkSpeedVertical.setImageBitmap(bitmapWifiSlow);
                } else {
                    if (bitmapFlowSlow == null) {
                        bitmapFlowSlow = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow2);
                    }
                    if (bitmapFlowSlow != null && !bitmapFlowSlow.isRecycled())
                        iconNetWorkSpeedVertical.setImageBitmap(bitmapFlowSlow);
                }
                if (isAdded()) {
                    tvNetWorkSpeedVertical.setTextColor(getResources().getColor(R.color.basic_delay_color_m));
                    tvLine.setTextColor(getResources().getColor(R.color.basic_delay_color_m));
                    tvLine.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_f5a623));
                }
                break;
            case SMOOTH:
                if (isWifi) {
                    if (bitmapWifiSmooth == null) {
                        bitmapWifiSmooth = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi1);
                    }
                    if (bitmapWifiSmooth != null && !bitmapWifiSmooth.isRecycled())
                        iconNetWorkSpeedVertical.setImageBitmap(bitmapWifiSmooth);
                } else {
                    if (bitmapFlowSmooth == null) {
                        bitmapFlowSmooth = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow1);
                    }
                    if (bitmapFlowSmooth != null && !bitmapFlowSmooth.isRecycled())
                        iconNetWorkSpeedVertical.setImageBitmap(bitmapFlowSmooth);
                }
                if (isAdded()) {
                    tvNetWorkSpeedVertical.setTextColor(getResources().getColor(R.color.basic_delay_color_l));
                    tvLine.setTextColor(getResources().getColor(R.color.basic_delay_color_l));
                    tvLine.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_04d1b5));
                }
                break;
        }
    }

    /**
     * Translations are offsets from the panel's laid-out position. With a 1080 by 1920 screen and
     * the button at (1000, 300), moveX is 460 and moveY is -660, so the panel starts there at
     * scale 0 and reaches its place at scale 1 in 300 ms.
     */
    private void playEnterAnimation() {
        float[] location = controller.getFloatPosition();
        float xX = location[0];
        float yY = location[1];
        float moveX = xX - AppRestarter.getScreenWidth(mActivity) / 2.0F;
        float moveY = yY - AppRestarter.getScreenHeight(mActivity) / 2.0F;
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(rlDialogContainer, "TranslationY", moveY, 0);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rlDialogContainer, "TranslationX", moveX, 0);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(rlDialogContainer, "scaleY", 0, 1f);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(rlDialogContainer, "scaleX", 0, 1f);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(animatorX, animatorY, animatorScaleY, animatorScaleX);

        animatorSet.setDuration(300);

        animatorSet.start();
    }

    /**
     * Applies the same degree rotation as the direction argument, for changes made after the
     * dialog is shown.
     */
    public void setContainerRotation(int containerRotation) {
        rlDialogContainer.setRotation(containerRotation);
    }

    /**
     * Reverses the enter motion: starting from the current values, it moves toward the button
     * offset and shrinks to scale 0 over 300 ms.
     */
    public void playExitAnimation() {
        float[] location = controller.getFloatPosition();
        float xX = location[0];
        float yY = location[1];
        float moveX = xX - AppRestarter.getScreenWidth(mActivity) / 2.0F;
        float moveY = yY - AppRestarter.getScreenHeight(mActivity) / 2.0F;

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(rlDialogContainer, "TranslationY", moveY);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rlDialogContainer, "TranslationX", moveX);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(rlDialogContainer, "scaleY", 0);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(rlDialogContainer, "scaleX", 0);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(animatorX, animatorY, animatorScaleY, animatorScaleX);

        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissal waits for the animation to end, so onDismiss and restoreMenu run only
                // after the panel has shrunk away; if the animation is cancelled, the dialog stays
                // open.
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
        // Runs whichever way the dialog closes and hands the floating menu back to the controller.
        if (controller != null) {
            controller.restoreMenu();
        }
    }

    @Override
    public void onQualitySelected(int quality) {

    }

    private void configureDialog() {
        // FLAG_NOT_FOCUSABLE
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        //dialog 的返回事件
        getDialog().setCanceledOnTouchOutside(false);
        // With both cancel paths off, Back and outside touches do not close the dialog on their
        // own; closing goes through the background tap and its animation.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back on key-down goes to the activity's onBackPressed and is consumed; key-up
                // and other keys return false so their normal handling continues.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    Rlog.d("dialog", "dialog 也处理了这个事件");
                    return true;

                } else {
                    return false;
                }
            }
        });
    }
}
