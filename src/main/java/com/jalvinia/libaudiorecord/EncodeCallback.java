package com.jalvinia.libaudiorecord;

/**
 * Below M, onStateChanged runs on the main thread. Otherwise it and onAacData run on the recorder
 * thread.
 */
public interface EncodeCallback {
    /**
     * 录音启动检查结果回调
     *
     * @param success 是否成功
     */
    void onStateChanged(boolean success);

    /**
     * 编码数据回调
     *
     * @param data      带 ADTS 头的数据
     * @param frameType 编码数据长度为 2 时为 0，否则为 1
     */
    void onAacData(byte[] data, int frameType);
}
