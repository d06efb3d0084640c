/*
 * Marks an app upload action as an install (0) or an uninstall (1).
 */
package com.bravavia.basic.data.db.room.constant;

public class UploadApkEntityConstant {
    /**
     * 安装
     */
    public static final int INSTALL = 0;
    /**
     * 卸载
     */
    public static final int UNINSTALL = 1;
}
