package com.bravavia.basic.bean;

/**
 * Declaration order fixes ordinal(). Inserting or reordering constants changes any stored or
 * compared ordinals.
 */
public enum UpLoadFileState {
    UPLOAD_WAIT,//等待
    UPLOAD_ING,//上传中
    UPLOAD_PAUSE,//暂停
    UPLOAD_ANALYSIS//分析中
}
