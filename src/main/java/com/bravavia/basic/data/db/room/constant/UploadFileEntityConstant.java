/*
 * Auto-upload flags are the strings "1" and "0", while upload and install states are ints. Nothing
 * is assigned to 3, so a stored 3 matches none of these codes.
 */
package com.bravavia.basic.data.db.room.constant;

public class UploadFileEntityConstant {
    /**
     * 自动上传
     */
    public static final String AUTO = "1";
    /**
     * 非自动
     */
    public static final String UN_AUTO = "0";

    /**
     * 服务器上传成功
     */
    public static final int UPLOAD_SUCCESS_SERVER = 0;

    /**
     * 本地上传成功
     */
    public static final int UPLOAD_SUCCESS = 1;

    /**
     * 上传失败
     */
    public static final int UPLOAD_FAILURE = 2;


    /**
     * 上传到云机
     */
    public static final int UPLOADING_TO_DEVICE = 4;
    /**
     * 安装成功
     */
    public static final int INSTALL_SUCCESS = 5;
    /**
     * 安装失败
     */
    public static final int INSTALL_FAILURE = 6;


    /**
     * 等待
     */
    public static final int WAIT = 7;

    /**
     * 暂停
     */
    public static final int PAUSE = 8;
    /**
     * 上传中
     */
    public static final int UPLOADING = 9;

    /**
     * Has no description. It is the highest code, one above UPLOADING.
     */
    public static final int PARSED = 10;
}
