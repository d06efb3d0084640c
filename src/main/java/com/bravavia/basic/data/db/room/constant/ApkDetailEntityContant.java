/*
 * Integer states for an app entry's install and download progress. INITIALIZE is the largest value
 * and NONE is negative, so numeric order does not follow the download sequence; compare these
 * codes only for equality.
 */
package com.bravavia.basic.data.db.room.constant;

public class ApkDetailEntityContant {
    /**
     * 已安装
     */
    public static final int INSTALLED = 100;
    /**
     * 未安装
     */
    public static final int NONE = -1;
    /**
     * 暂停下载
     */
    public static final int PAUSE = 200;
    /**
     * 正在下载
     */
    public static final int DOWNLOADING = 300;
    /**
     * 下载完成
     */
    public static final int FINISHED = 400;
    /**
     * 下载失败
     */
    public static final int FAILED = 404;
    /**
     * 初始状态
     */
    public static final int INITIALIZE = 500;
}
