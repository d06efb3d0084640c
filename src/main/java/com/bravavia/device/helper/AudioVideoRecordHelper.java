/*
 * Requests microphone or camera permission from an activity, then starts audio or camera capture
 * and forwards each captured buffer to the player's data source through sendAudio or sendVideo. A
 * static stack of request timestamps is pushed when a permission request is made and popped when
 * its result arrives, which lets isWaitingForPermission tell whether a system permission prompt is
 * probably covering the window. A denial opens a settings dialog on the given fragment, and most
 * start attempts are reported as a statistics event carrying the permission outcome and the pad
 * code. All state here is static, so every caller shares it.
 */
package com.bravavia.device.helper;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.jalvinia.libaudiorecord.AudioRecordManager;
import com.jalvinia.libaudiorecord.OnAudioCallback;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libvideorecord.CameraByteCallback;
import com.brivitor.libvideorecord.CameraChecker;
import com.brivitor.libvideorecord.VideoRecordManager;
import com.fenvitia.play.SWPlayer;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Stack;

public class AudioVideoRecordHelper {
    /**
     * Millisecond timestamps of permission requests still waiting for a result. Each request
     * pushes one entry and each result handler pops the most recent entry, whichever request
     * answered.
     */
    private static Stack<Long> requestTimestamps = new Stack<>();
    /**
     * Cached result of hasRecentRequest. Only updateRecordingState(false) refreshes it and
     * clearRequests resets it; isWaitingForPermission reads this flag, not the stack.
     */
    private static boolean recentRequestPending = false;

    public static boolean isWaitingForPermission(Activity activity) {
        // True only when the activity exists, has lost window focus (as it does while a system
        // permission prompt covers it), and the cached flag is set.
        return activity != null && !activity.hasWindowFocus() && recentRequestPending;
    }

    public static void updateRecordingState(boolean isRecording) {
        if (isRecording) {
            clearRequests();
        } else {
            // When not recording, the flag is recomputed from the timestamps pending at this
            // moment. A request that ages past the window afterwards stays counted until the next
            // refresh.
            recentRequestPending = hasRecentRequest(); // 更新为最新状态
        }
    }

    /**
     * Scans every pending timestamp and returns true if any is younger than 300 ms. Example: a
     * push at 10,000 ms checked at 10,250 gives 250 < 300, so true; checked at 10,300 it gives
     * 300, which is not less, so false.
     */
    private static boolean hasRecentRequest() {
        long now = System.currentTimeMillis();
        if (requestTimestamps.empty()) return false;
        for (Long timestamp : requestTimestamps) {
            if (now - timestamp < 300) return true;
        }
        return false;
    }

    public static void clearRequests() {
        // Once the stack is empty, results arriving later find nothing to pop, and the guarded pop
        // in the handlers does nothing.
        requestTimestamps.clear();
        recentRequestPending = false;
    }

    /**
     * 请求麦克风录音权限，如果获取则直接开启录音
     */
    public static void requestAudioRecord(final Activity activity,
                                          final BaseMvpFragment2 fragment,
                                          final SWPlayer player,
                                          final String padCode) {
        // Nothing is requested unless the activity is alive, a player exists to receive the audio,
        // and there is a pad code for the statistics report.
        if (!LifeCycleChecker.isActivitySurvival(activity) || player == null || TextUtils.isEmpty(padCode)) {
            return;
        }
        try {
            // Pushed before the request so that the stack already shows an outstanding prompt
            // while the system dialog is on screen.
            requestTimestamps.push(System.currentTimeMillis());
            RxPermissions permissions = new RxPermissions(activity);
            // requestEach emits one Permission object per requested permission, so this handler
            // runs once for RECORD_AUDIO.
            permissions.requestEach(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            // The empty check keeps pop from throwing EmptyStackException if
                            // clearRequests ran while the prompt was open.
                            if (!requestTimestamps.empty()) requestTimestamps.pop();
                             if (permission != null && permission.granted) {
                                 startAudioRecord(activity, fragment, player, padCode);
                             } else {
                                 // A denial or a null result shows the settings dialog and reports
                                 // failure. On a grant, the report comes later from the recorder's
                                 // start callback instead.
                                 showPermissionDialog(activity, fragment, "");
                                 reportAudioStart(padCode, false);
                             }
                        }
                    });
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (NoSuchMethodError e) {
            SystemPrintUtil.out(e.getMessage());
            Rlog.e("RxPermission", "你装个了个假的系统");
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Configures the shared AudioRecordManager instance with byte callbacks enabled and a callback
     * that reports the start and streams data, then starts it on the activity.
     */
    private static void startAudioRecord(final Activity activity,
                                         final BaseMvpFragment2 fragment,
                                         final SWPlayer swPlayer,
                                         final String padCode) {
        // 开始录音
        AudioRecordManager
                .getInstance()
                .setAudioByteCallback(true)
                .setOnAudioCallback(new OnAudioCallback() {
                    @Override
                    public void onStartRecordCallback(boolean start) {
                        //处理麦克风权限未授权的问题
                        Rlog.d("AudioRecord", "onStartRecordCallback: " + start);
                        // On API 23 and later, permission was already granted through the runtime
                        // request, so success is reported whatever the start flag says. Below that
                        // level, the start flag is the only sign of whether recording is allowed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            reportAudioStart(padCode, true);
                        } else {
                            if (!start) {
                                //权限未开启
                                showPermissionDialog(activity, fragment, "");
                            }
                            reportAudioStart(padCode, start);
                        }
                    }

                    @Override
                    public void onRecordData(byte[] data, int length) {
                        Rlog.d("AudioRecord", "onRecordData, length=" + data.length);
                        // Audio buffers are dropped while the player has no data source. The
                        // argument order for sendAudio is length first, then the buffer.
                        if (swPlayer.getDataSource() != null) {
                            swPlayer.getDataSource().sendAudio(length, data);
                        }
                    }
                })
                .start(activity);
    }

    /**
     * 停止录音
     */
    public static void stopAudioRecord() {
        AudioRecordManager.getInstance().stop();
    }

    /**
     * 停止推流
     */
    public static void stopVideoRecord() {
        VideoRecordManager.getInstance().stop();
    }


    /**
     * 开启录音事件统计
     */
    private static void reportAudioStart(String padCode, boolean permission) {
        // Builds one line with the start type, the permission outcome and the current time in
        // milliseconds, followed directly by the pad code.
        StringBuilder builder = new StringBuilder();
        StatisticsHelper.statisticsStatInfo("AudioRecord",
                builder.append("type:")
                        .append("start")
                        .append(", permission: ")
                        .append(permission)
                        .append(", time:")
                        .append(System.currentTimeMillis())
                        .append("")
                        .append(padCode)
                        .toString());
    }

    /**
     * 请求摄像头权限
     */
    public static void requestCameraRecord(final Activity activity,
                                           final BaseMvpFragment2 fragment,
                                           final SWPlayer swPlayer,
                                           final SurfaceView surfaceView,
                                           final String padCode,
                                           final int cameraType) {
        // Camera recording also needs a surface view, because the preview is drawn on it.
        if (!LifeCycleChecker.isActivitySurvival(activity) || swPlayer == null || surfaceView == null || TextUtils.isEmpty(padCode)) {
            return;
        }
        // The runtime permission prompt exists only from API 23. Older versions fall through to
        // the availability check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                requestTimestamps.push(System.currentTimeMillis());
                RxPermissions permission = new RxPermissions(activity);
                // request emits a single Boolean that is true only if every listed permission is
                // granted; here the only one listed is CAMERA.
                permission.request(new String[]{Manifest.permission.CAMERA})
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (!requestTimestamps.empty()) requestTimestamps.pop();
                                if (aBoolean) {
                                    startCameraRecord(activity, fragment, surfaceView, swPlayer, cameraType);
                                } else {
                                    showPermissionDialog(activity, fragment, "");
                                }
                                // Unlike the audio path, the camera report is sent here for both
                                // outcomes and carries the request result itself.
                                reportCameraStart(aBoolean, padCode, cameraType);
                            }
                        });
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            } catch (Error e) {
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            // Below API 23, no timestamp is pushed because no prompt is shown. CameraChecker alone
            // decides, and the successful path sends no report here.
            if (!CameraChecker.isCameraAvailable()) {
                showPermissionDialog(activity, fragment, "");
                reportCameraStart(false, padCode, cameraType);
            } else {
                startCameraRecord(activity, fragment, surfaceView, swPlayer, cameraType);
            }
        }
    }

    /**
     * Makes the preview surface visible, then configures the shared VideoRecordManager for
     * 1280x720 frames with the lens facing given by cameraType, and starts the camera on the
     * surface. Recording itself begins only when the status callback reports code 0.
     */
    private static void startCameraRecord(Activity activity, BaseMvpFragment2 fragment, SurfaceView surfaceView, final SWPlayer swPlayer, int cameraType) {
        if (!LifeCycleChecker.isActivitySurvival(activity) || surfaceView == null || swPlayer == null) {
            return;
        }
        surfaceView.setVisibility(View.VISIBLE);
        VideoRecordManager.getInstance()
                .setCameraByteCallback(new CameraByteCallback() {
                    @Override
                    public void onRecordData(byte[] bytes, int i) {
                        Rlog.d("mediacode_log", "onRecordData, length = " + bytes.length);
                        // Frames are dropped while the player has no data source.
                        if (swPlayer != null && swPlayer.getDataSource() != null) {
                            swPlayer.getDataSource().sendVideo(i, bytes);
                        }
                    }
                })
                .setSize(1280, 720)
                .setVideoCallback(true)
                .setCameraLensFaceType(cameraType)
                .setOnCameraCallback(new CameraByteCallback.OnCameraCallback() {
                    @Override
                    public void onStartCameraStatus(int code) {
                        // Any non-zero status is treated as missing permission and shows the
                        // dialog; no statistics report is sent from this path.
                        if (code != 0) {
                            //没有权限
                            showPermissionDialog(activity, fragment, "");
                        } else {
                            VideoRecordManager.getInstance().startRecord();
                        }
                    }

                    @Override
                    public void onCamera2Api() {

                    }
                })
                .start(activity, surfaceView);
        Rlog.d("mediacode_log", "");
    }

    private static void reportCameraStart(boolean isPermission, String padCode, int type) {
        StringBuilder builder = new StringBuilder();
        StatisticsHelper.statisticsStatInfo("cameraRecord",
                builder.append("type:")
                        .append("start")
                        .append(", permission: ")
                        .append(isPermission)
                        .append(", time:")
                        .append(System.currentTimeMillis())
                        .append("")
                        .append(padCode)
                        .append(", cameraFacing:")
                        .append(type)
                        .toString());
    }

    /**
     * Shows a confirm dialog on the fragment that tells the user to grant the permission in system
     * settings. Nothing is shown if the activity is gone or if type matches neither check.
     */
    private static void showPermissionDialog(Activity activity, BaseMvpFragment2 fragment, String type) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        String mContent = "";
        if ("".equals(type)) {
            mContent = "您没有开启语音权限，无法在小貓手机内发送语音。\n请到系统设置-应用程序-权限下授权。";
        } else if ("".equals(type)) {
            //打开摄像头
            //没有权限
            mContent = "您没有开启摄像头权限，无法在小貓手机内使用摄像头。\n请到系统设置-应用程序-权限下授权。";
        } else {
            return;
        }

        // Only the message content differs between the cases; every other dialog argument stays
        // the same.
        BasicDialog confirmBasicDialog = new BasicDialog();
        FragmentUtil.openDialog(fragment, confirmBasicDialog,
                confirmBasicDialog.getArgumentsBundle(
                        BasicDialog.REQUEST_TYPE, mContent,
                        null, null, null, "", null));

    }

}
