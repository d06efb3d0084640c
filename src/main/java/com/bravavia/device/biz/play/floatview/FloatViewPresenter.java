/*
 * Places a floating control button on the play container and restores its saved position for the
 * current pad. Creation is posted to the decor view from onResume and happens only once per
 * presenter. saveFloatPosition stores the margins keyed by pad code for the next restore. A
 * ten-second HideFunctionTimer, restarted through the float view's TimeCallBack, turns the button
 * image off and hides the function dialog in control mode. The float view can also ask, through a
 * delayed Handler message, for the default function dialog. Container layout changes keep the
 * host's screen size current and, in fully-content layout, realign the button after the
 * container's bottom edge moves.
 */
package com.bravavia.device.biz.play.floatview;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.widget.PlayerFloatView;
import com.bravavia.device.helper.PlayerFloatViewHelper;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.DpiHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class FloatViewPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> {
    private PlayerFloatView floatView = null;
    private int screenWidth;
    private int screenHeight;
    private Handler handler;
    private HideFunctionTimer countDownTimer;
    private PlayerFloatView.TimeCallBack timeCallBack;

    public FloatViewPresenter() {
        // Handler(Callback) binds to the looper of the constructing thread, so the presenter must
        // be built on a looper thread such as the UI thread.
        handler = new Handler(msg -> handleFunctionDialogMessage(msg));
        timeCallBack = new PlayerFloatView.TimeCallBack() {
            @Override
            public void callBack() {
                restartTimer();
            }

            @Override
            public void onShowAction() {
                Rlog.d("onShowAction", "onShowAction");
                if (mHostFragment.getControlMode()) {
                    // The 100 ms delay defers showing the function dialog to a later message on
                    // the handler's thread, not inside the float view's own callback.
                    handler.sendEmptyMessageDelayed(0, 100);
                }
            }

            @Override
            public void onCloseAction() {
                if (mHostFragment.getControlMode()) {
                    mHostFragment.hideFunctionDialog();
                }
            }
        };
    }


    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        addLayoutListener();
        // The timer counts 10 seconds with 1-second ticks. It does nothing until restartTimer
        // first calls start.
        countDownTimer = new HideFunctionTimer(10000, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        initFloatViewWhenReady();
    }

    @Override
    public void onDestroy() {
        floatView = null;
        if (countDownTimer != null) {
            // Cancelling here keeps onFinish from touching the fragment after the presenter is
            // destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timeCallBack != null) {
            timeCallBack = null;
        }
        super.onDestroy();
    }

    public float[] getFloatViewCenter() {
        float[] result = new float[2];
        // The result stays {0, 0} until the view exists and has been measured. The halves use
        // integer division, so a 75 px tall view at y = 100 gives a centre y of 137.
        if (floatView != null && floatView.getHeight() != 0 && floatView.getWidth() != 0) {
            float y = floatView.getY() + floatView.getHeight() / 2;
            float x = floatView.getX() + floatView.getWidth() / 2;
            result[0] = x;
            result[1] = y;
        }
        return result;
    }


    public void hideFloatView() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * Same effect as hideFloatView.
     */
    public void concealFloatView() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void showFloatView() {
        if (floatView != null) {
            // Visibility changes only in control mode, but the controller and function parts are
            // shown whenever the view exists.
            if (mHostFragment.getControlMode()) {
                floatView.setVisibility(View.VISIBLE);
            }
        }
        if (floatView != null) {
            floatView.showControllerAndFunction();
        }
    }


    public void hideController() {
        if (floatView != null) {
            floatView.hideController();
        }
    }


    public void turnImageOff() {
        if (floatView != null) {
            floatView.setImageOff();
        }
    }

    public void rotateFloatView(int rotation) {
        if (floatView != null) {
            floatView.setRotation(rotation);
        }
    }

    public void saveFloatPosition() {
        if (floatView != null) {
            floatView.hideController();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
            // Stored as ratioX:ratioY:leftMargin:topMargin
            String saveStr = layoutParams.leftMargin * 1.0F / screenWidth + ":" + layoutParams.topMargin * 1.0F /
                    screenHeight + ":" + layoutParams.leftMargin + ":" + layoutParams.topMargin;
            Rlog.d("FloatViewPresenter","stop"+ saveStr);
            Rlog.d("playerFloatView3", "topMargin=" + layoutParams.topMargin + ",leftMargin=" + layoutParams.leftMargin
                    + ",screenHeight=" + screenHeight + ",screenWidth=" + screenWidth + ",save=" + saveStr);
            // The four-part string is parsed back in initFloatView. For example, leftMargin 540
            // with screenWidth 1080 stores 0.5 as the first part and 540 as the third.
            CCSPUtil.put(mContext, mHostFragment.dataHolder().mPadCode, saveStr);
        }
    }

    public void applyIosImage(int imgId) {
        if (floatView != null) {
            // Sets the button to the base_button_ios drawable.
            floatView.setViewImage(R.drawable.base_button_ios);
        }
    }

    /**
     * Shows the stream delay on the float button as a wifi or mobile signal icon; iOS pads keep
     * their own button image.
     */
    public void updateNetworkSpeed(int speed) {
        if (floatView == null || "IOS".equals(mHostFragment.dataHolder().mPadType)) {
            return;
        }
        floatView.setNetworkSpeed(speed);
    }

    public void setScreenSize(int screenWidth, int screenHeight) {
        // These sizes feed the ratios in saveFloatPosition and the realignment in
        // adjustFloatToScreen.
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }


    private void initFloatViewWhenReady() {
        if (mHostFragment.getActivity() == null) {
            return;
        }
        // Posting to the decor view runs initFloatView on the UI thread after the current message.
        // By then the play container has usually been laid out, so its width and height are set.
        mHostFragment.getActivity().getWindow().getDecorView().post(() -> initFloatView());
    }


    private void initFloatView() {
        RelativeLayout viewGroup = mHostFragment.mPlayContainer;
        if (!isHostSurvival() || viewGroup == null) return;
        Activity activity = mHostFragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API 17, so the check is skipped on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        }

        if (floatView == null) {
            int[] outsize = new int[2];
            DpiHelper.getScreenDimension(activity, outsize);
                // These locals shadow the fields and come from the container, not the display. The
                // DpiHelper result is only logged.
                int screenHeight = viewGroup.getHeight();
                int screenWidth = viewGroup.getWidth();
                mHostFragment.updateScreenSize(screenWidth,screenHeight);
                Rlog.e("Height", "screenHeight=" + screenHeight + " screenDimension height=" + outsize[1]);
                floatView = new PlayerFloatView(mContext, screenWidth, screenHeight);
                if ("IOS".equals(mHostFragment.dataHolder().mPadType)) {
                    floatView.setViewImage(R.drawable.base_button_ios);
                }
                String padId = mHostFragment.dataHolder().mPadCode;
                String save = CCSPUtil.get(mContext, padId, "").toString();
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With no saved position the button is pinned to the top-left corner and told to
                // align with setAlignWindow(3).
                if (TextUtils.isEmpty(save)) {
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    floatView.setAlignWindow(3);
                    floatView.setLayoutParams(layoutParams1);
                } else {
                    if (save.contains(":")) {
                        Rlog.d("PlayerFloatView:X、Y", "runnable" + save);
                        String[] xy = save.split(":");
                        float x = Float.valueOf(xy[0]);
                        float y = Float.valueOf(xy[1]);
                        // A four-part value uses its stored pixel margins. Otherwise the ratios
                        // are scaled to the container: "0.25:0.5" on 1080 x 1920 gives leftMargin
                        // 270 and topMargin 960. Both ratio parts are parsed in either case.
                        layoutParams1.leftMargin = xy.length == 4 ? Integer.parseInt(xy[2]) : Math.round(x * screenWidth);
                        layoutParams1.topMargin = xy.length == 4  ? Integer.parseInt(xy[3]) : Math.round(y * screenHeight);
                        Rlog.d("playerFloatView1", "topMargin=" + layoutParams1.topMargin + ",leftMargin=" + layoutParams1.leftMargin
                                + ",screenHeight=" + screenHeight + ",screenWidth=" + screenWidth + ",save=" + save);
                        floatView.setLayoutParams(layoutParams1);
                        // In fully-content layout the restored margins are re-aligned to the
                        // current container size.
                        if (mHostFragment.devicePlayLayout != null && mHostFragment.devicePlayLayout.isFullyContent()) {
                            PlayerFloatViewHelper.alignFloatView(floatView, screenWidth, screenHeight);
                        }
                    } else {
                        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        floatView.setAlignWindow(3);
                        floatView.setLayoutParams(layoutParams1);
                    }
                }
                Rlog.d("FloatViewPresenter", "runnable " + layoutParams1.leftMargin + "  LayoutParams  " + layoutParams1.topMargin);
                Rlog.d("playerFloatView2", "topMargin=" + layoutParams1.topMargin + ",leftMargin=" + layoutParams1.leftMargin
                        + ",screenHeight=" + screenHeight + ",screenWidth=" + screenWidth + ",save=" + save);
                floatView.setTimerCallBack(timeCallBack);
                if (floatView.getParent() == null) {
                    // Index childCount - 1 places the button just below the last child in drawing
                    // order. For an empty container the index is -1, which addView treats as
                    // appending.
                    viewGroup.addView(floatView, viewGroup.getChildCount() - 1);
                }
                if (mHostFragment.getControlMode()) {
                    floatView.setVisibility(View.VISIBLE);
                } else {
                    floatView.setVisibility(View.GONE);
                }
        }
    }


    /**
     * Cancelling before start resets the full 10-second window, so each float view callback
     * postpones the hide.
     */
    public void restartTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * For a Handler.Callback, returning true marks the message as handled. False, returned after
     * showing the dialog, also lets Handler.handleMessage run.
     */
    private boolean handleFunctionDialogMessage(Message msg) {
        if (!isHostSurvival()) {
            return true;
        }
        if (!mHostFragment.isSwitchLineDialogShowing()) {
            mHostFragment.showDefaultFunctionDialog();
            return false;
        }
        return true;
    }

    private class HideFunctionTimer extends CountDownTimer {

        HideFunctionTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // onFinish runs on the timer's thread after the fragment may be gone, so it returns
            // early unless isHostSurvival() holds.
            if (!isHostSurvival()) return;
            if (mHostFragment.getControlMode()) {
                if (floatView != null) {
                    floatView.setImageOff();
                }
                mHostFragment.hideFunctionDialog();
            }
        }
    }


    private void addLayoutListener() {
        mHostFragment.mPlayContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onContainerLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    private void onContainerLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) return;
        if (mHostFragment.mPlayContainer == null) return;
        mHostFragment.updateScreenSize(mHostFragment.mPlayContainer.getWidth(),mHostFragment.mPlayContainer.getHeight());
        // The first layout has oldBottom 0 and is skipped. A later change of the bottom edge, for
        // example when the container is resized, triggers a realignment only once the button
        // exists.
        if (bottom != oldBottom && oldBottom != 0 && floatView != null) {
            scheduleFloatAdjust();
        }
    }

    private void scheduleFloatAdjust() {
        if (mHostFragment.devicePlayLayout != null && mHostFragment.devicePlayLayout.isFullyContent()) {
            if (mHostFragment.getActivity() == null) return;
            // Posting lets the current layout pass finish before the button is aligned.
            mHostFragment.getActivity().getWindow().getDecorView().post(() -> adjustFloatToScreen());
        }
    }

    private void adjustFloatToScreen() {
        if (mHostFragment.getActivity() == null || mHostFragment.getActivity().isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mHostFragment.getActivity().isDestroyed()) {
                return;
            }
        }
        // This uses the sizes last passed to setScreenSize, not the container's current
        // measurements.
        PlayerFloatViewHelper.alignFloatView(floatView, screenWidth, screenHeight);
    }

}
