package com.brivitor.libvideorecord;

/**
 * Receives the camera's encoded video (H.264 access units) from VideoRecordManager.
 */
public interface CameraByteCallback {

    /**
     * @param bytes  one encoded frame
     * @param length number of bytes of the frame
     */
    void onRecordData(byte[] bytes, int length);

    /**
     * Camera open result.
     */
    interface OnCameraCallback {
        /**
         * @param code 0 when the camera opened and previews, otherwise the error (no permission or
         *             no such camera)
         */
        void onStartCameraStatus(int code);

        /** Called when the device offers the camera2 API (full hardware level). */
        void onCamera2Api();
    }
}
