package com.brivitor.libvideorecord;

import android.hardware.Camera;

/**
 * Before Android M there is no runtime permission: whether the camera may be used is found out by
 * opening it once.
 */
public class CameraChecker {

    private CameraChecker() {
    }

    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            if (Camera.getNumberOfCameras() <= 0) {
                return false;
            }
            camera = Camera.open(0);
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
