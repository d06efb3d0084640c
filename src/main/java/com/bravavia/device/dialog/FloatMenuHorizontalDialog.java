/*
 * Shows a full-screen, transparent floating play menu. It inflates its own panel, rotates it by a
 * direction argument and places it inside the bound flContent container. The arguments built by
 * createArguments decide which bars show and whether the quality, task, home and back controls are
 * enabled. Clicks are forwarded to a PlayMenuListener, which also supplies the floating button
 * position that the panel grows out of and shrinks back into before dismissal. The listener must
 * be set, and flContent bound, before inflateView runs; after that, updateDelay and setFps refresh
 * the latency and frame readouts.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.AppRestarter;
import com.bravavia.device.activity.PlayActivity;
import com.bravavia.device.biz.play.menu.PlayMenuListener;
import com.bravavia.device.helper.ExSwitchLineHelper;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class FloatMenuHorizontalDialog extends BaseDialog implements View.OnClickListener,VideoQualityDialog.QualityListener {

    /**
     * Set in onAttach; inflateView does nothing while it is null.
     */
    private Context context;
    private String lineName;
    /**
     * Boxed so that null can stand for no state given; updateMenuState enables the controls for
     * both null and 2.
     */
    private Integer mountState;
    private String padGrade;
    private View contentView;
    /**
     * Network icons that updateDelay decodes on first use and keeps for the life of the dialog,
     * one for each connection type and latency band.
     */
    private Bitmap wifiSmoothIcon, flowSmoothIcon, wifiSlowIcon, flowSlowIcon, wifiBlockIcon, flowBlockIcon;

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Packs the values that readArguments reads back under the keys lineName, mountState, padGrade
     * and direction.
     */
    public Bundle createArguments(String padGrade, String lineName, Integer mountState, int isShareScreen, boolean pauseShare, int direction) {
        Rlog.d("enterDialog", "getArgumentsBundle");
        Bundle args_ = new Bundle();
        // Unboxing a null mountState throws here; the catch stores 2 instead, which
        // updateMenuState treats as the enabled state.
        try {
            args_.putInt("mountState", mountState);
        } catch (NullPointerException e) {
            args_.putInt("mountState", 2);
        }
        args_.putInt("isShareScreen", isShareScreen);
        args_.putBoolean("pauseShare", pauseShare);
        args_.putInt("direction", direction);
        args_.putString("padGrade", padGrade);
        args_.putString("lineName", lineName);
        return args_;
    }

    /**
     * While this is null, onClick ignores every click, but the enter and exit animations call it
     * without a null check.
     */
    private PlayMenuListener listener;
    public void setListener(PlayMenuListener listener){
        this.listener=listener;
    }

    @Override
    public void initBefore() {
        // Removes the title bar; a ColorDrawable of 0 is fully transparent, so only the layout's
        // own backgrounds are drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (null != window) {
            ColorDrawable drawable = new ColorDrawable(0);
            window.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setWindow() {
        // Sizes the window to the full display. If mActivity is null, the metrics keep their zero
        // defaults and those zeros are passed to setLayout.
        DisplayMetrics dm = new DisplayMetrics();
        if(mActivity!=null){
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        if (null != getDialog() && null != getDialog().getWindow()) {
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_float_menu_dxva_horizontal;
    }

    @Override
    public void onQualitySelected(int quality) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast means the dialog must be attached to an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Before onAttach has run, contentView stays null and the menu is never built.
        if (context == null) {
            return;
        }
        // Inflated without a parent, so the root's XML layout parameters are dropped;
        // applyDirection supplies explicit ones instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.device_layout_play_float_menu_dxva_horizontal, null);
        // Order matters: readArguments needs the views found here, and the animation runs only
        // once the panel sits in flContent.
        findViews();
        readArguments();
        startEnterAnimation();
    }

    /**
     * Filled by FloatMenuHorizontalDialog_ViewBinding; applyDirection and both animations need it
     * to be non-null.
     */
    @BindView(R2.id.fl_content)
    ViewGroup flContent;

    View rootContainer, customServiceView, moduleHorizontalView, functionMenuBar, bottomFunctionBar, qualityLayout, qualityLayout2, exitGamePlayBar, exitGameHorizontalView;
    ImageView networkSpeedIcon;
    TextView networkSpeedText, networkFpsText, qualityText, qualityTitleText, qualityText2, qualityTitleText2;
    View menuLayout;
    ImageView taskIcon;
    TextView taskText;
    View homeLayout;
    ImageView homeIcon;
    TextView homeText;
    View backLayout;
    ImageView backIcon;
    TextView backText;
    TextView lineText;

    /**
     * Looks up the panel views and makes this dialog the click handler for the interactive ones.
     * Every id must exist in the inflated layout, or the setOnClickListener calls below throw
     * NullPointerException.
     */
    private void findViews() {
        rootContainer = contentView.findViewById(R.id.rl_dialog_container);
        customServiceView = contentView.findViewById(R.id.ll_custom_service);
        moduleHorizontalView = contentView.findViewById(R.id.rl_module_horizontal);
        functionMenuBar = contentView.findViewById(R.id.ll_function_menu_bar);
        bottomFunctionBar = contentView.findViewById(R.id.ll_bottom_function_bar);
        exitGamePlayBar = contentView.findViewById(R.id.ll_exit_game_play_bar);
        exitGameHorizontalView = contentView.findViewById(R.id.ll_exit_game_horizontal);
        networkSpeedIcon = (ImageView) contentView.findViewById(R.id.icon_network_speed_horizontal);
        networkSpeedText = (TextView) contentView.findViewById(R.id.tv_network_speed_horizontal);
        networkFpsText = (TextView) contentView.findViewById(R.id.tv_network_fps_horizontal);
        qualityText = (TextView) contentView.findViewById(R.id.tv_quality_horizontal);
        qualityTitleText = (TextView) contentView.findViewById(R.id.tv_quality_title_horizontal);
        menuLayout = contentView.findViewById(R.id.layout_menu_horizontal);
        taskIcon = (ImageView) contentView.findViewById(R.id.iv_float_menu_task_horizontal);
        taskText = (TextView) contentView.findViewById(R.id.tv_float_menu_task_horizontal);
        homeLayout = contentView.findViewById(R.id.layout_home_horizontal);
        homeIcon = (ImageView) contentView.findViewById(R.id.iv_float_menu_home_horizontal);
        homeText = (TextView) contentView.findViewById(R.id.tv_float_menu_home_horizontal);
        backLayout = contentView.findViewById(R.id.layout_back_horizontal);
        backIcon = (ImageView) contentView.findViewById(R.id.iv_float_menu_back_horizontal);
        backText = (TextView) contentView.findViewById(R.id.tv_float_menu_back_horizontal);
        lineText = (TextView) contentView.findViewById(R.id.tv_line);
        qualityLayout = contentView.findViewById(R.id.ll_quality_horizontal);
        qualityLayout2 = contentView.findViewById(R.id.ll_quality_horizontal_2);
        qualityText2 = (TextView) contentView.findViewById(R.id.tv_quality_horizontal_2);
        qualityTitleText2 = (TextView) contentView.findViewById(R.id.tv_quality_title_horizontal_2);
        customServiceView.setOnClickListener(this);
        exitGameHorizontalView.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // The container gets a listener but has no matching branch in onClick, so taps on it are
        // consumed and do nothing.
        rootContainer.setOnClickListener(this);
        lineText.setOnClickListener(this);
        contentView.findViewById(R.id.ll_exit_horizontal).setOnClickListener(this);
        contentView.findViewById(R.id.ll_quality_btn_horizontal).setOnClickListener(this);
        contentView.findViewById(R.id.ll_quality_btn_horizontal_2).setOnClickListener(this);
        contentView.findViewById(R.id.tv_mode_professional_horizontal).setOnClickListener(this);
        // This background view belongs to the dialog's root layout, not to the inflated panel;
        // tapping it plays the exit animation.
        mRootView.findViewById(R.id.float_menu_dialog_bg).setOnClickListener(this);
        contentView.findViewById(R.id.ll_more_horizontal).setOnClickListener(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // For a DialogFragment the super call creates the dialog, so getDialog() is only available
        // to initDialogListeners after it returns.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        initDialogListeners();
        return layoutInflater;
    }

    /**
     * Sets the panel to 504 dp wide (for example 1008 px at a density of 2.0), rotates it by
     * direction degrees about its centre and makes it flContent's only child. Because the old
     * child is removed first, repeated calls replace the panel instead of adding copies.
     */
    private void applyDirection(int direction) {
        // 宽度504dp换算成px，高度自适应
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DpToPxUtil.dip2px(context, 504), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(lp1);
        // 需要旋转的角度
        contentView.setRotation(direction);
        flContent.removeAllViews();
        flContent.addView(contentView);
    }

    /**
     * With no arguments nothing is applied, so the rotation, menu state and line text stay at
     * their layout defaults.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        lineName = arguments.getString("lineName");
        // getInt returns 0 for a missing key, so mountState is never null after this line, and a
        // missing value disables the controls.
        mountState = arguments.getInt("mountState");
        padGrade = arguments.getString("padGrade");
        int direction = arguments.getInt("direction");
        applyDirection(direction);
        updateMenuState();
    }

    private void updateMenuState() {
        // Pad grade "4" shows only the exit-game bar and the second quality layout; any other
        // value, null included, shows the full menu with the first quality layout.
        if(!TextUtils.isEmpty(padGrade) && "4".equals(padGrade)){
            customServiceView.setVisibility(View.GONE);
            functionMenuBar.setVisibility(View.GONE);
            moduleHorizontalView.setVisibility(View.GONE);
            bottomFunctionBar.setVisibility(View.GONE);
            exitGamePlayBar.setVisibility(View.VISIBLE);
            qualityLayout.setVisibility(View.GONE);
            qualityLayout2.setVisibility(View.VISIBLE);
        } else {
            customServiceView.setVisibility(View.VISIBLE);
            functionMenuBar.setVisibility(View.VISIBLE);
            moduleHorizontalView.setVisibility(View.VISIBLE);
            bottomFunctionBar.setVisibility(View.VISIBLE);
            exitGamePlayBar.setVisibility(View.GONE);
            qualityLayout.setVisibility(View.VISIBLE);
            qualityLayout2.setVisibility(View.GONE);
        }
        // Only mount state 2 or null enables quality, task, home and back; a value such as 0 or 1
        // greys out all four.
        if (null != mountState && mountState != 2) {
            setQualityEnabled(false);
            setMenuEnabled(false);
            setHomeEnabled(false);
            setBackEnabled(false);
        } else {
            setQualityEnabled(true);
            setMenuEnabled(true);
            setHomeEnabled(true);
            setBackEnabled(true);
        }
        // The quality label is refreshed only in the enabled case; when the controls are disabled
        // it keeps whatever text it already holds.
        if (null == mountState || mountState == 2) {
            // The preference key joins the stored user id with a suffix: user id 42 gives
            // "42radioGroupChecked", and a missing id gives "0radioGroupChecked". A missing entry
            // defaults to 2.
            int radioGroupChecked= (int)CCSPUtil.get(context, CCSPUtil.get(context,
                    "userId", 0) + "radioGroupChecked", 2);
            String definition;
            switch (radioGroupChecked) {
                case 0:
                    definition = "高清";
                    break;
                case 1:
                    definition = "普通";
                    break;
                case 2:
                    definition = "高速";
                    break;
                case 3:
                    definition = "极速";
                    break;
                // Value 4, and any value outside 0 to 4, falls through to the automatic label.
                case 4:
                default:
                    definition = "自动";
                    break;
            }
            setQualityText(definition);
        }
        // Shows the line code alone until updateDelay appends the latency.
        lineText.setText(ExSwitchLineHelper.getInstance().getLineCode(lineName));
    }

    private void setQualityText(String definition) {
        // Both labels are set, so whichever quality layout updateMenuState made visible shows the
        // choice.
        qualityText.setText(definition);
        qualityText2.setText(definition);
    }

    /**
     * Switches both quality layouts together, moving the title colour, value colour and outline
     * drawable between the active and grey styles.
     */
    private void setQualityEnabled(boolean enabled) {
        if (enabled) {
            qualityText.setEnabled(true);
            qualityTitleText.setTextColor(getResources().getColor(R.color.device_gray_title));
            qualityText.setTextColor(getResources().getColor(R.color.basic_brivitor_bg_red_dark));
            qualityText.setBackgroundResource(R.drawable.device_stroke_oval_f96d6f);
            qualityText2.setEnabled(true);
            qualityTitleText2.setTextColor(getResources().getColor(R.color.device_gray_title));
            qualityText2.setTextColor(getResources().getColor(R.color.basic_brivitor_bg_red_dark));
            qualityText2.setBackgroundResource(R.drawable.device_stroke_oval_f96d6f);
        } else {
            qualityText.setEnabled(false);
            qualityTitleText.setTextColor(getResources().getColor(R.color.basic_color_83848f));
            qualityText.setTextColor(getResources().getColor(R.color.basic_color_83848f));
            qualityText.setBackgroundResource(R.drawable.device_stroke_oval_gray);
            qualityText2.setEnabled(false);
            qualityTitleText2.setTextColor(getResources().getColor(R.color.basic_color_83848f));
            qualityText2.setTextColor(getResources().getColor(R.color.basic_color_83848f));
            qualityText2.setBackgroundResource(R.drawable.device_stroke_oval_gray);
        }
    }

    /**
     * Task, home and back below follow the same pattern: enable or disable the layout and swap the
     * icon and text colour for the normal or grey versions.
     */
    private void setMenuEnabled(boolean enabled) {
        if (enabled) {
            menuLayout.setEnabled(true);
            taskIcon.setImageResource(R.drawable.device_menu_icon);
            taskText.setTextColor(getResources().getColor(R.color.white));
        } else {
            menuLayout.setEnabled(false);
            taskIcon.setImageResource(R.drawable.device_menu_icon_gray);
            taskText.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setHomeEnabled(boolean enabled) {
        if (enabled) {
            homeLayout.setEnabled(true);
            homeIcon.setImageResource(R.drawable.device_home_icon);
            homeText.setTextColor(getResources().getColor(R.color.white));
        } else {
            homeLayout.setEnabled(false);
            homeIcon.setImageResource(R.drawable.device_home_icon_gray);
            homeText.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    private void setBackEnabled(boolean enabled) {
        if (enabled) {
            backLayout.setEnabled(true);
            backIcon.setImageResource(R.drawable.device_back_icon);
            backText.setTextColor(getResources().getColor(R.color.white));
        } else {
            backLayout.setEnabled(false);
            backIcon.setImageResource(R.drawable.device_back_icon_gray);
            backText.setTextColor(getResources().getColor(R.color.basic_color_83848f));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil reports as a fast repeat, with 100 as its threshold argument, are
        // dropped before any branch runs.
        if(ClickUtil.isFastDoubleClick(100)){
            return;
        }
        // Without a listener every click is ignored, including the background tap that would
        // otherwise close the menu.
        if(listener==null){
            return;
        }
        if (v.getId() == R.id.ll_custom_service) {//客服
            listener.openContactService();
        } else if (v.getId() == R.id.ll_exit_horizontal || v.getId() == R.id.ll_exit_game_horizontal) {//退出游戏
            listener.exitControl();
        } else if (v.getId() == R.id.ll_quality_btn_horizontal || v.getId() == R.id.ll_quality_btn_horizontal_2) {//清晰度
            listener.showQualityDialog();
        } else if (v.getId() == R.id.tv_mode_professional_horizontal) {//专业模式
            listener.openProfessionalMode();
        } else if (v.getId() == R.id.ll_more_horizontal) {//更多
            listener.openMoreMenu();
        } else if (v.getId() == R.id.layout_menu_horizontal) {//任务
            listener.pressRecentTasks();
        } else if (v.getId() == R.id.layout_home_horizontal) {//回到桌面
            listener.pressHome();
        } else if (v.getId() == R.id.layout_back_horizontal) {//返回
            listener.pressBack();
        } else if (v.getId() == R.id.float_menu_dialog_bg) {//点击其他地方，关闭弹窗
            // Closing goes through the exit animation, and dismiss is called only when that
            // animation ends.
            startExitAnimation();
        } else if (v.getId() == R.id.tv_line) {//线路
            listener.showPadLine();
        }
    }

    /**
     * Shows the frame count in brackets; for example, 58 becomes "(58)".
     */
    public void setFps(long fps) {
        networkFpsText.setText("(" + fps + ")"
        );
    }

    /**
     * Displays the latency, picks a band, then shows the matching icon and colours. Whether the
     * connection is Wi-Fi decides which of the two icon sets is used.
     */
    public void updateDelay(int delay) {
        boolean isWifi = AbstractNetworkHelper.isWifi(context);
        PlayActivity.Delayed delayed;
        // The displayed value is capped: 720 shows as "500ms", while 95 shows as "95ms", both in
        // the speed text and after the line code.
        if (delay >= 500) {
            networkSpeedText.setText("500ms");
            lineText.setText(String.format("%s 500ms", ExSwitchLineHelper.getInstance().getLineCode(lineName)));
        } else {
            networkSpeedText.setText(delay + "ms");
            lineText.setText(String.format("%s %sms", ExSwitchLineHelper.getInstance().getLineCode(lineName), delay));
        }
        // Bands: up to 60 is SMOOTH, 61 to 130 is SLOW, and above 130 is BLOCK, so 95 is SLOW.
        // Negative values also count as SMOOTH.
        if (delay <= 60) {
            delayed = PlayActivity.Delayed.SMOOTH;
        } else if (delay <= 130) {
            delayed = PlayActivity.Delayed.SLOW;
        } else {
            delayed = PlayActivity.Delayed.BLOCK;
        }
        switch (delayed) {
            case SMOOTH:
                if (isWifi) {
                    // Each bitmap is decoded only once and reused on later calls; a bitmap that
                    // has been recycled is not set on the view.
                    if (wifiSmoothIcon == null) {
                        wifiSmoothIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi1);
                    }
                    if (wifiSmoothIcon != null && !wifiSmoothIcon.isRecycled()) {
                        networkSpeedIcon.setImageBitmap(wifiSmoothIcon);
                    }
                } else {
                    if (flowSmoothIcon == null) {
                        flowSmoothIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow1);
                    }
                    if (flowSmoothIcon != null && !flowSmoothIcon.isRecycled()) {
                        networkSpeedIcon.setImageBitmap(flowSmoothIcon);
                    }
                }
                // Fragment.getResources throws when the fragment is not attached, so colours are
                // applied only while it is added; the icon decoding uses the context's resources
                // instead.
                if (isAdded()) {
                    networkSpeedText.setTextColor(getResources().getColor(R.color.basic_delay_color_l));
                    lineText.setTextColor(getResources().getColor(R.color.basic_delay_color_l));
                    lineText.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_04d1b5));
                }
                break;
            case SLOW:
                if (isWifi) {
                    if (wifiSlowIcon == null) {
                        wifiSlowIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi2);
                    }
                    if (wifiSlowIcon != null && !wifiSlowIcon.isRecycled()) {
                        networkSpeedIcon.setImageBitmap(wifiSlowIcon);
                    }
                } else {
                    if (flowSlowIcon == null) {
                        flowSlowIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow2);
                    }
                    if (flowSlowIcon != null && !flowSlowIcon.isRecycled()) {
                        networkSpeedIcon.setImageBitmap(flowSlowIcon);
                    }
                }
                if (isAdded()) {
                    networkSpeedText.setTextColor(getResources().getColor(R.color.basic_delay_color_m));
                    lineText.setTextColor(getResources().getColor(R.color.basic_delay_color_m));
                    lineText.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_f5a623));
                }
                break;
            case BLOCK:
                if (isWifi) {
                    if (wifiBlockIcon == null) {
                        wifiBlockIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_wifi3);
                    }
                    if (wifiBlockIcon != null && !wifiBlockIcon.isRecycled()) {
                        networkSpeedIcon.setImageBitmap(wifiBlockIcon);
                    }
                } else {
                    if (flowBlockIcon == null) {
                        flowBlockIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.device_icon_network_flow3);
                    }
                    if (flowBlockIcon != null && !flowBlockIcon.isRecycled()) {
                        networkSpeedIcon.setImageBitmap(flowBlockIcon);
                    }
                }
                if (isAdded()) {
                    networkSpeedText.setTextColor(getResources().getColor(R.color.basic_delay_color_h));
                    lineText.setTextColor(getResources().getColor(R.color.basic_delay_color_h));
                    lineText.setBackground(getResources().getDrawable(R.drawable.device_bg_fillet_pad_line_f96d6f));
                }
                break;
        }
    }

    private void startEnterAnimation() {
        // Runs only while the activity is alive, and the listener must already be set or this
        // block throws.
        if (mActivity != null && LifeCycleChecker.isActivitySurvival(mActivity)) {
            // The container starts offset from the screen centre toward the floating button, at
            // scale 0, and moves to zero offset and full scale over 300 ms. For example, a button
            // at (100, 300) on a 1920 by 1080 screen starts the container at translation (-860,
            // -240).
            float[] xyLocation = listener.getFloatPosition();
            float moveToX = xyLocation[0] - (float) AppRestarter.getScreenWidth(mActivity) / 2;
            float moveToY = xyLocation[1] - (float) AppRestarter.getScreenHeight(mActivity) / 2;
            ObjectAnimator moveInY = ObjectAnimator.ofFloat(flContent, "TranslationY", moveToY, 0);
            ObjectAnimator moveInX = ObjectAnimator.ofFloat(flContent, "TranslationX", moveToX, 0);
            ObjectAnimator scaleVertical = ObjectAnimator.ofFloat(flContent, "scaleY", 0, 1);
            ObjectAnimator scaleHorizontal = ObjectAnimator.ofFloat(flContent, "scaleX", 0, 1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveInX, moveInY, scaleVertical, scaleHorizontal);
            animatorSet.setDuration(300);
            animatorSet.start();
        }
    }

    /**
     * Re-applies the rotation after the menu has been built; contentView and flContent must both
     * be non-null.
     */
    public void setDirection(int direction) {
        applyDirection(direction);
    }

    public void startExitAnimation() {
        // Uses the same offset as the enter animation. Single-value animators run from the current
        // values, so the panel shrinks toward the button from wherever it currently is.
        float[] xyLocation = listener.getFloatPosition();
        float moveToX = xyLocation[0] - (float) AppRestarter.getScreenWidth(mActivity) / 2;
        float moveToY = xyLocation[1] - (float) AppRestarter.getScreenHeight(mActivity) / 2;
        ObjectAnimator moveOutY = ObjectAnimator.ofFloat(flContent, "TranslationY", moveToY);
        ObjectAnimator moveOutX = ObjectAnimator.ofFloat(flContent, "TranslationX", moveToX);
        ObjectAnimator scaleVertical = ObjectAnimator.ofFloat(flContent, "scaleY", 0f);
        ObjectAnimator scaleHorizontal = ObjectAnimator.ofFloat(flContent, "scaleX", 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveOutX, moveOutY, scaleVertical, scaleHorizontal);
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            // Dismissal happens only when the animation ends; if the animation is cancelled, the
            // dialog stays showing.
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animatorSet.start();
    }

    /**
     * 监听弹窗消失事件
     * @param dialog 弹窗
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including the one triggered at the end of the exit animation.
        if(listener!=null){
            listener.restoreMenu();
        }
    }

    /**
     * 设置dialog一些监听事件，如cancel事件的处理，键盘按键的监听
     */
    private void initDialogListeners() {
        // 设置是否可以取消
        getDialog().setCanceledOnTouchOutside(false);
        // With both flags off, neither outside taps nor the back key can cancel the dialog; back
        // presses are handled by the key listener below instead.
        getDialog().setCancelable(false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() { //监听返回键

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the down event is forwarded to the activity, so one press gives one
                // onBackPressed call. The up event returns false, and the dialog's own handling
                // cannot cancel it because it is not cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK//监听返回
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    Rlog.d("dialog", "dialog 也处理了这个事件");
                    return true;
                }
                return false;
            }
        });
    }
}
