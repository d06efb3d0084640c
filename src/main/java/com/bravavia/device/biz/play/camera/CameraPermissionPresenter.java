/*
 * Gates camera-recording requests for the streamed device on three stored permission values and
 * reacts to camera state notifications. loadPermissions must run first: until then both permission
 * ints are 0 and the switch is "0", so every check fails quietly, with no request and no tip.
 * Notifications with isControl false only record whether the camera is started, which
 * checkAndTakePhoto then reads. Notifications with isControl true clear that flag and start or
 * stop recording directly. The denial tip shows at most once until resetPermissionTip clears the
 * flag.
 */
package com.bravavia.device.biz.play.camera;

import android.content.Context;
import android.view.View;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.device.biz.play.control2.PlayerManagePresenter;
import com.bravavia.device.helper.AudioVideoRecordHelper;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class CameraPermissionPresenter extends BaseFeature {
    /**
     * Starts as "0" so that before loading even the denial tip is suppressed, since both branches
     * need "1".
     */
    private String cameraSwitch = "0";
    private boolean cameraStarted;

    //摄像头总开关状态
    private int cameraTotalPermission;
    private int padCameraPermission;

    public CameraPermissionPresenter(SwPlayFragment fragment, PlayerManagePresenter player) {
        super(fragment, player);
    }

    public void loadPermissions(Context context) {
        // The key is "camera" plus the user id, and for the per-pad value the pad code is appended
        // too; a missing key reads as 1, meaning allowed.
        cameraTotalPermission = (int) CCSPUtil.get(context, "camera" + fragment.dataHolder().userId, 1);
        Rlog.d("mediacode_log", "cameraTotalPermission：" + cameraTotalPermission);
        padCameraPermission = (int) CCSPUtil.get(context, "camera" + fragment.dataHolder().userId + fragment.dataHolder().mPadCode, 1);
        Rlog.d("mediacode_log", "padCameraPermission：" + padCameraPermission);
        cameraSwitch = (String) CCSPUtil.get(context, "permission_pad_camera", "1");
        Rlog.d("mediacode_log", "mCameraSwitch：" + cameraSwitch);
    }

    /**
     * Set after the denial toast so repeated checks or notifications don't stack toasts; only
     * resetPermissionTip clears it.
     */
    private boolean permissionTipShown = false;

    public void resetPermissionTip() {
        permissionTipShown = false;
    }

    /**
     * Returns true whenever the camera is marked started, whether a recording was requested, a tip
     * was shown or nothing happened because the switch is off; false means the camera path was not
     * taken.
     */
    public boolean checkAndTakePhoto() {
        if (cameraStarted) {
            //判断对应的摄像头权限
            if (cameraTotalPermission == 1 && padCameraPermission == 1 && "1".equals(cameraSwitch)) {
                Rlog.d("mediacode_log", "checkPermissionAndTakePhoto");
                AudioVideoRecordHelper.requestCameraRecord(fragment.getActivity(), fragment, player, fragment.mCameraSurfaceView,
                        fragment.dataHolder().mPadCode, 0);
            } else if (!permissionTipShown && "1".equals(cameraSwitch)) {
                Rlog.d("mediacode_log", "请在小貓的设置-权限管理中打开权限");
                ToastHelper.show("请在小貓的设置-权限管理中打开权限");
                permissionTipShown = true;
            }
            return true;
        }
        return false;
    }

    public void onCameraStateChanged(int state, boolean isControl) {
        Rlog.d("mediacode_log", "摄像头通知状态：" + state + " isControl:" + isControl);
        // Non-control notifications only remember the state: 1 marks the camera started, and any
        // other value clears it.
        if (!isControl) {
            cameraStarted = (state==1);
            Rlog.d("mediacode_log", "isCameraStart = " + cameraStarted);
        } else {
            // Under control the flag is always cleared, so checkAndTakePhoto returns false until a
            // non-control notification with state 1 arrives.
            cameraStarted = false;
            Rlog.d("mediacode_log", "isCameraStart = false;");
            if (state== 1) {
                //判断对应的摄像头权限
                if (cameraTotalPermission == 1 && padCameraPermission == 1 && "1".equals(cameraSwitch)) {
                    AudioVideoRecordHelper.requestCameraRecord(fragment.getActivity(), fragment, player, fragment.mCameraSurfaceView,
                            fragment.dataHolder().mPadCode, 0);
                } else if (!permissionTipShown && "1".equals(cameraSwitch)) {
                    String tip = "请在小貓的设置-权限管理中打开权限";
                    ToastHelper.show(tip);
                    permissionTipShown = true;
                }
            } else if (state== 0 && fragment.mCameraSurfaceView != null) {
                fragment.mCameraSurfaceView.setVisibility(View.INVISIBLE);
                AudioVideoRecordHelper.stopVideoRecord();
            }
        }
    }

    /**
     * Same flow as onCameraStateChanged, except the request passes 1 as its last argument instead
     * of 0.
     */
    public void onFrontCameraStateChanged(int state, boolean isControl) {
        Rlog.d("mediacode_log", "front  摄像头通知状态：" + state + " isControl:" + isControl);
        if (!isControl) {
            cameraStarted = (state==1);
            Rlog.d("mediacode_log", "front  isCameraStart = " + cameraStarted);
        } else {
            cameraStarted = false;
            Rlog.d("mediacode_log", "front  isCameraStart = false;");
            if (state== 1) {
                //判断对应的摄像头权限
                if (cameraTotalPermission == 1 && padCameraPermission == 1 && "1".equals(cameraSwitch)) {
                    AudioVideoRecordHelper.requestCameraRecord(fragment.getActivity(), fragment, player, fragment.mCameraSurfaceView,
                            fragment.dataHolder().mPadCode, 1);
                } else if (!permissionTipShown && "1".equals(cameraSwitch)) {
                    String tip = "请在小貓的设置-权限管理中打开权限";
                    ToastHelper.show(tip);
                    permissionTipShown = true;
                }
            } else if (state== 0 && fragment.mCameraSurfaceView != null) {
                fragment.mCameraSurfaceView.setVisibility(View.INVISIBLE);
                AudioVideoRecordHelper.stopVideoRecord();
            }
        }
    }
}
