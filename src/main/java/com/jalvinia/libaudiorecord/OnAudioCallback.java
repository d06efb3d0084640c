package com.jalvinia.libaudiorecord;

/**
 * Callback of AudioRecordManager: whether recording could start, then the encoded audio frames.
 */
public interface OnAudioCallback {
    /**
     * @param start true when the microphone is recording, false when it could not be opened
     *              (no permission or no microphone)
     */
    void onStartRecordCallback(boolean start);

    /**
     * @param data   one AAC frame with its ADTS header
     * @param length number of bytes of data to send
     */
    void onRecordData(byte[] data, int length);
}
