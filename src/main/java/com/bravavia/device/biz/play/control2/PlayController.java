/*
 * Routes player events for one play screen to the feature objects and the fragment, and keeps the
 * control state they share. The constructor builds the connection, camera, microphone and
 * acceleration features; attachPlayer must then hand each of them the player, and release drops
 * it. controlGranted is set by ConnectionFeature on connect and by grant-change events, and is
 * passed to the microphone and camera handlers. Each event method returns early once the fragment
 * is no longer alive, so callbacks that arrive after the screen closes are ignored.
 */
package com.bravavia.device.biz.play.control2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.device.biz.play.camera.AccelerationFeature;
import com.bravavia.device.biz.play.camera.CameraPermissionPresenter;
import com.bravavia.device.biz.play.camera.ConnectionFeature;
import com.bravavia.device.biz.play.camera.MicrophoneFeature;
import com.bravavia.device.helper.AudioVideoRecordHelper;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.fenvitia.play.SWPlayer;

/**
 * 控制类，将控制处理逻辑从fragment中分离
 */

public class PlayController {

    /**
     * Created only by onRemainingTimeChanged and used solely for the control-time expiry timer.
     */
    private Handler handler;
    private ConnectionFeature connectionFeature;
    private CameraPermissionPresenter cameraFeature;
    private MicrophoneFeature microphoneFeature;
    private AccelerationFeature accelerationFeature;

    private SwPlayFragment fragment;
    /**
     * Whether this client currently controls the pad; false until ConnectionFeature or a
     * grant-change event sets it.
     */
    private boolean controlGranted;
    private SWPlayer player;


    PlayController(SwPlayFragment fragment, PlayerManagePresenter managePresenter) {
        this.fragment = fragment;
        connectionFeature = new ConnectionFeature(fragment, managePresenter, this);
        cameraFeature = new CameraPermissionPresenter(fragment, managePresenter);
        microphoneFeature = new MicrophoneFeature(fragment, managePresenter);
        accelerationFeature = new AccelerationFeature(fragment, managePresenter);
    }

    void attachPlayer(SWPlayer swPlayer) {
        player = swPlayer;
        connectionFeature.setPlayer(swPlayer);
        cameraFeature.setPlayer(swPlayer);
        microphoneFeature.setPlayer(swPlayer);
        accelerationFeature.setPlayer(swPlayer);
    }


    public void release() {
        connectionFeature.release();
        cameraFeature.release();
        microphoneFeature.release();
        accelerationFeature.release();
        player = null;
    }

    int getRetryIndex() {
        return connectionFeature.getRetryIndex();
    }

    void setRetryIndex(int index) {
        connectionFeature.setRetryIndex(index);
    }

    void resetPermissions() {
        // Lets the microphone hint and the camera permission tip show again.
        microphoneFeature.resetPrompt();
        cameraFeature.resetPermissionTip();
    }

    /**
     * Cancels every pending callback on the handler, which is the expiry timer; a no-op before any
     * remaining time has been received.
     */
    void clearDelayedCallbacks() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }


    public void setControlGranted(boolean granted) {
        controlGranted = granted;
    }

    private void showGrantRevokedDialog() {
        if (fragment == null) {
            return;
        }
        if (fragment.isSwitchLineDialogShowing()) {
            return;
        }
        // Not cancelable, so only the button closes it; the dialog is skipped while the
        // switch-line dialog is showing.
        new AlertDialog.Builder(fragment.getActivity())
                .setNegativeButton("确定", PlayController::dismissDialog)
                .setMessage("授权方已经收回控制权，您进入观看模式")
                .setCancelable(false)
                .create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }



    private void showForceControlDialog() {

        if (fragment == null) {
            return;
        }

        if (fragment.isSwitchLineDialogShowing()) {
            return;
        }

        // The button labelled "确定" sends a control grant of true and the one labelled "取消" sends
        // false; either does nothing if the player is gone.
        new AlertDialog.Builder(fragment.getActivity())
                .setNegativeButton("确定", (dialog, which) -> {
                    grantControl(dialog, which);
                })
                .setPositiveButton("取消", (dialog, which) -> {
                    revokeControl(dialog, which);
                })
                .setMessage("您的云手机正在受控，是否请求强制控制")
                .setCancelable(false)
                .create().show();
    }

    private void grantControl(DialogInterface dialog, int which) {
        if (player != null && player.getDataSource() != null) {
            player.getDataSource().sendControlGrant(true);
        }
    }

    private void revokeControl(DialogInterface dialog, int which) {
        if (player != null && player.getDataSource() != null) {
            player.getDataSource().sendControlGrant(false);
        }
    }

    /**
     * The acceleration and microphone handlers read the settings loaded here, so this has to run
     * before their notices arrive.
     */
    void loadPermissionSettings(Context context) {
        cameraFeature.loadPermissions(context);
        microphoneFeature.loadMicrophoneSettings(context);
        accelerationFeature.loadFocusSettings(context);
    }

    void applyControlState() {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        // Passes the last known grant; onConnected may override it from the player's control mode
        // and writes the result back through setControlGranted.
        connectionFeature.onConnected(this.controlGranted);
    }

    void onDisconnected(int code) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        connectionFeature.onControlResult(code);
    }

    void updateNetworkStats(int fps, int delayTime) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        fragment.setDialogFps(fps);
        fragment.setNetworkSpeed(delayTime);
    }

    void onMicrophoneState(int microphoneState) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        microphoneFeature.onMicrophoneStateChanged(microphoneState, controlGranted);
    }

    void onCameraState(int cameraState) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        cameraFeature.onCameraStateChanged(cameraState, controlGranted);
    }

    void onFrontCameraState(int cameraState) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        cameraFeature.onFrontCameraStateChanged(cameraState, controlGranted);
    }

    void onAccelerationState(int accelerationState) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        accelerationFeature.onAccelerationNotice(accelerationState);
    }

    void onControlGrantChanged(int state) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        // State 1 grants control and, if checkAndTakePhoto returns false, starts a microphone
        // request held while watching. State 2 revokes control, stops local recording, hides the
        // camera preview and shows the revoke dialog. Other states are ignored.
        if (state == 1) {
            controlGranted = true;
            Rlog.d("mediacode_log", "GRANT_CHANGE_EVENT");
            boolean isPlayingVideo = cameraFeature.checkAndTakePhoto();
            if (!isPlayingVideo) {
                microphoneFeature.startRecordIfAllowed();
            }
            ToastHelper.show("控制权限变更,您进入控制模式", fragment.getDirection());
        } else if (state == 2) {
            controlGranted = false;
            AudioVideoRecordHelper.stopAudioRecord();
            AudioVideoRecordHelper.stopVideoRecord();
            if (fragment.mCameraSurfaceView != null) {
                fragment.mCameraSurfaceView.setVisibility(View.INVISIBLE);
            }
            showGrantRevokedDialog();
        }
    }

    void onRemainingTimeChanged(int remain) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        // remain is passed to Handler.postDelayed, so it is in milliseconds; zero or less ends
        // play at once. Each positive value cancels the earlier timer and starts a new one, so
        // after 60000 followed by 30000 the screen closes 30 seconds after the second call.
        if (remain <= 0) {
            ToastHelper.show("星云终端的剩余控制时间不足,请联系客服", fragment.getDirection());
            finishFragment();
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // A Handler built with no arguments posts to the looper of the calling thread, so this
            // must be called on a thread that has one.
            handler = new Handler();
            handler.postDelayed(() -> {
                onControlTimeExpired();
            }, remain);
        }
    }

    private void onControlTimeExpired() {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        ToastHelper.show("星云终端的剩余控制时间不足,请联系客服", fragment.getDirection());
        finishFragment();
    }

    void onClipboardResult(int resultCode) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        String successCount;
        // Result code 0 is success, and any other code is shown to the user; the statistic is
        // recorded only while the fragment still has an activity.
        if (resultCode == 0) {
            ToastHelper.show("文本已复制到云手机中", fragment.getDirection());
            successCount = "success";
        } else {
            ToastHelper.show("文本复制到云手机失败，错误码：" + resultCode, fragment.getDirection());
            successCount = "fail";
        }
        if (fragment.getActivity() != null) {
            StatisticsHelper.statisticsStatInfo("clipboardResults", "synchronousStatus:" + successCount + ", padCode:" + fragment.dataHolder().mPadCode);
        }
    }

    void onQualityChanged(int level, int fps) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        fragment.toastQualityChanged(level);
        fragment.setDialogFps(fps);
    }

    void onShareNumberChanged(int number) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        fragment.updateShareNumber(number);
    }


    void requestForceControl() {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        showForceControlDialog();
    }

    void onShareScreenState(int state) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        fragment.setShareScreenState(state);
    }

    private void finishFragment() {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        fragment.finish();
    }
}
