/*
 * Drives the mount-wait screen of SwPlayFragment. checkMountState either hides the loading overlay
 * when mountState is null or 2, or shows an animated overlay and starts a LoadingCountdown that
 * ticks once a second, updating the remaining-seconds label and periodically asking
 * MountStatusModel to poll. Poll results return through handleMountStatus, onMountError and
 * onSessionTimeout. Status 2 marks the holder as mounted, cancels the countdown and hands off to
 * the fragment; status -10, an error or countdown expiry shows a toast and finishes the fragment.
 * The countdown field is shared state that is cancelled on success, on failure and in onDestroy.
 */
package com.bravavia.device.biz.play.mount;

import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.R;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * 挂载状态检测流程控制
 */
public class MountStatusPresenter extends BaseFragBizPresenter {

    /**
     * Set by startLoadingCountdown; only onDestroy nulls it, other paths cancel the timer but keep
     * the reference.
     */
    private LoadingCountdown countdown;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createModel();
    }

    /**
     * getBizModel delegates here, so a subclass can supply its own model by overriding this
     * method.
     */
    protected MountStatusModel createModel() {
        return new MountStatusModel();
    }

    @Override
    public void onDestroy() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        super.onDestroy();
    }

    /**
     * Reads the holder field directly, whereas isMounted goes through the fragment's
     * getMountState.
     */
    public Integer getMountState2() {
        return ((SwPlayFragment) mHostFragment).dataHolder().mountState;
    }

    public boolean isMounted() {
        Integer state = ((SwPlayFragment) mHostFragment).getMountState();
        // A null state counts as mounted just like 2, so an unknown state never blocks the caller.
        return state == null || state == 2;
    }

    /**
     * 检测挂载是否成功
     *
     * @return true 成功
     */
    public boolean checkMountState() {
        Integer state = ((SwPlayFragment) mHostFragment).dataHolder().mountState;
        // Uses the same null-or-2 rule; returning false means the caller has to wait for the
        // countdown's polling to report success or failure.
        if (state == null || state == 2) {
            hideMountLoading();
            return true;
        }
        startLoadingCountdown();
        showMountLoading();
        return false;
    }

    private void showMountLoading() {
        ((SwPlayFragment) mHostFragment).displayLayout.setVisibility(View.GONE);
        ((SwPlayFragment) mHostFragment).mMaskPlay.setVisibility(View.GONE);
        ((SwPlayFragment) mHostFragment).flMountLoading.setVisibility(View.VISIBLE);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.device_pad_mount_loading))
                .build();
        ((SwPlayFragment) mHostFragment).sdvLoadGifView.setController(controller);
    }

    private void hideMountLoading() {
        ((SwPlayFragment) mHostFragment).flMountLoading.setVisibility(View.GONE);
        ((SwPlayFragment) mHostFragment).displayLayout.setVisibility(View.VISIBLE);
        ((SwPlayFragment) mHostFragment).mMaskPlay.setVisibility(View.GONE);
    }

    public void setControlsEnabled(boolean isEnabled) {
        setRecentTaskEnabled(isEnabled);
        setHomeEnabled(isEnabled);
        setBackEnabled(isEnabled);
        setVoiceButtonsEnabled(isEnabled);
    }

    void handleMountStatus(JSONObject response) {
        // Responses that arrive after the activity is gone or finishing are ignored, because the
        // steps below would touch views of a dead screen.
        if (((SwPlayFragment) mHostFragment).getActivity() == null || ((SwPlayFragment) mHostFragment).getActivity().isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API 17 on, hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (((SwPlayFragment) mHostFragment).getActivity().isDestroyed()) {
                return;
            }
        }
        if (response != null && response.containsKey("resultInfo")) {
            JSONObject resultInfo = response.getJSONObject("resultInfo");
            if (resultInfo != null && resultInfo.containsKey("mountStatus")) {
                // A mountStatus that cannot be read as an integer throws and is only printed,
                // which leaves the countdown running so a later poll can still succeed.
                try {
                    Integer restartState = resultInfo.getInteger("mountStatus");
                    if (restartState == null) {
                        return;
                    }
                    // Only -10, which fails with the fixed code 2106005 in the short wording, and
                    // 2 act here; any other status is ignored so the next poll retries.
                    switch (restartState) {
                        case -10:
                            showFailureAndFinish(true, "2106005");
                            break;
                        case 2:
                            onMountSuccess();
                            break;
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        }
    }

    void onSessionTimeout(String message) {
        if (((SwPlayFragment) mHostFragment).getActivity() == null || mContext == null) {
            return;
        }
        ToastHelper.show(message);
        GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
        ((SwPlayFragment) mHostFragment).finishActivity();
    }

    void onMountError(String code) {
        // Errors that arrive after the fragment is gone are dropped, so the UI is not touched once
        // it no longer exists.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        showFailureAndFinish(false, code);
    }

    private void onMountSuccess() {
        Integer state = ((SwPlayFragment) mHostFragment).dataHolder().mountState;
        // Makes success idempotent: once the state is 2, later polls that still report 2 do not
        // rerun handleMountSuccess.
        if (state == null || state == 2) return;
        ((SwPlayFragment) mHostFragment).dataHolder().mountState = 2;
        if (countdown != null) countdown.cancel();
        hideMountLoading();
        ((SwPlayFragment) mHostFragment).handleMountSuccess();
    }

    private void setRecentTaskEnabled(boolean isEnabled) {
        if (isEnabled) {
            ((SwPlayFragment) mHostFragment).mLayoutRecentTask.setEnabled(true);
            ((SwPlayFragment) mHostFragment).ivProfessionalChange.setImageResource(R.drawable.device_menu_icon);
        } else {
            ((SwPlayFragment) mHostFragment).mLayoutRecentTask.setEnabled(false);
            ((SwPlayFragment) mHostFragment).ivProfessionalChange.setImageResource(R.drawable.device_menu_icon_gray);
        }
    }

    private void setHomeEnabled(boolean isEnabled) {
        if (isEnabled) {
            ((SwPlayFragment) mHostFragment).mProfessionalHome.setEnabled(true);
            ((SwPlayFragment) mHostFragment).ivProfessionalHome.setImageResource(R.drawable.device_home_icon);
        } else {
            ((SwPlayFragment) mHostFragment).mProfessionalHome.setEnabled(false);
            ((SwPlayFragment) mHostFragment).ivProfessionalHome.setImageResource(R.drawable.device_home_icon_gray);
        }
    }

    private void setBackEnabled(boolean isEnabled) {
        if (isEnabled) {
            ((SwPlayFragment) mHostFragment).mProfessionalBack.setEnabled(true);
            ((SwPlayFragment) mHostFragment).ivProfessionalBack.setImageResource(R.drawable.device_back_icon);
        } else {
            // 返回键保持可用，只换成灰色图标
            ((SwPlayFragment) mHostFragment).mProfessionalBack.setEnabled(true);
            ((SwPlayFragment) mHostFragment).ivProfessionalBack.setImageResource(R.drawable.device_back_icon_gray);
        }
    }

    private void setVoiceButtonsEnabled(boolean isEnabled) {
        if (isEnabled) {
            ((SwPlayFragment) mHostFragment).mIvAddVoice.setEnabled(true);
            ((SwPlayFragment) mHostFragment).ivAddVoice.setImageResource(R.drawable.device_icon_voice_add_normal);
            ((SwPlayFragment) mHostFragment).mIvDelVoive.setEnabled(true);
            ((SwPlayFragment) mHostFragment).ivDelVoice.setImageResource(R.drawable.device_icon_voice_del_normal);
        } else {
            ((SwPlayFragment) mHostFragment).mIvAddVoice.setEnabled(false);
            ((SwPlayFragment) mHostFragment).ivAddVoice.setImageResource(R.drawable.device_icon_voice_add_gray);
            ((SwPlayFragment) mHostFragment).mIvDelVoive.setEnabled(false);
            ((SwPlayFragment) mHostFragment).ivDelVoice.setImageResource(R.drawable.device_icon_voice_del_gray);
        }
    }

    private class LoadingCountdown extends CountDownTimer {
        /**
         * Counts the ticks since the timer started and decides which ticks send a poll.
         */
        private int tickCount = 0;

        LoadingCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The timer can outlive the host, so every callback checks survival before touching
            // fragment views.
            if (!isHostSurvival()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((SwPlayFragment) mHostFragment).getActivity().isDestroyed()) return;
            }
            // Expiry without a success or error response always reports the fixed code 2106004
            // before closing the fragment.
            ToastHelper.show("连接小貓手机失败，请重连或联系客服。错误码:2106004", ((SwPlayFragment) mHostFragment).getDirection());
            ((SwPlayFragment) mHostFragment).finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isHostSurvival()) {
                return;
            }
            if (((SwPlayFragment) mHostFragment).tvLoadingTime != null) {
                // The cast applies before the division, so the long is narrowed to int first;
                // 29800 ms left shows as "29s".
                String loadingText = mContext.getResources().getString(R.string.device_connecting_cloud_pad)
                        + "\n" + (int) millisUntilFinished / 1000 + "s";
                ((SwPlayFragment) mHostFragment).tvLoadingTime.setText(loadingText);
            }
            // 每三秒查询一次挂载状态
            if (tickCount % 3 == 0) {
                ((MountStatusModel) mModel).requestMountStatus(((SwPlayFragment) mHostFragment).dataHolder().userPadId);
            }
            // Incremented after the check, so the first tick at count 0 polls at once, followed by
            // ticks 3, 6 and so on.
            tickCount++;
        }
    }

    private void startLoadingCountdown() {
        // The wait length in milliseconds comes from the holder; the label is set here because
        // onTick first fires only after the timer starts, e.g. 30000 shows "30s".
        long loadingTime = ((SwPlayFragment) mHostFragment).dataHolder().loadingTime;
        String loadingText = mContext.getResources().getString(R.string.device_connecting_cloud_pad)
                + "\n" + (int) loadingTime / 1000 + "s";
        ((SwPlayFragment) mHostFragment).tvLoadingTime.setText(loadingText);
        // A one-second interval makes each tick one second, which is what the seconds label and
        // the tick-count polling both assume.
        countdown = new LoadingCountdown(loadingTime, 1000);
        countdown.start();
    }

    /**
     * Cancelling first stops any later tick from polling or reaching onFinish after the failure
     * toast is shown.
     */
    private void showFailureAndFinish(boolean hasCode, String code) {
        if (countdown != null) {
            countdown.cancel();
        }
        String text = "连接小貓手机失败，请重连或联系客服。错误码:" + code;
        // hasCode selects the shorter wording used for status -10; every other failure shows the
        // longer message with its code.
        if (hasCode) {
            text = "连接小貓手机失败，" + "错误码:" + code;
        }
        ToastHelper.show(text, ((SwPlayFragment) (mHostFragment)).getDirection());
        ((SwPlayFragment) mHostFragment).finish();
    }

}
