/*
 * Describes one APK as a serializable record: its name, package name, path, size as text and in
 * bytes, icon reference and an install code, plus a File handle and a checked flag. Every field is
 * read and written through plain getters and setters with no checks, so any value, including null,
 * is stored as given. The two static methods hand out the install and uninstall codes from
 * UploadApkEntityConstant, which callers can compare with the isInstall value.
 */
package com.bravavia.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;

import java.io.File;
import java.io.Serializable;
import com.bravavia.basic.data.db.room.constant.UploadApkEntityConstant;

public class UploadApkEntity implements Serializable {
    //主键id
    private int _id;
    /**
     * Column names are given explicitly and equal the field names, so a field can be renamed
     * without renaming its column as long as these names stay.
     */
    @ColumnInfo(name = "ApkName")
    private String ApkName;
    @ColumnInfo(name = "ApkPackageName")
    private String ApkPackageName;
    @ColumnInfo(name = "ApkPath")
    private String ApkPath;
    /**
     * The size is kept twice, as text in ApkSize and in bytes in size; nothing here keeps the two
     * in step.
     */
    @ColumnInfo(name = "ApkSize")
    private String ApkSize;
    @ColumnInfo(name = "iconDrawable")
    private String iconDrawable;
    @ColumnInfo(name = "size")
    private long size;  //apk大小
    /**
     * Holds an int install code; compare it with getINSTALL() and getUNINSTALL() rather than with
     * literal numbers.
     */
    @ColumnInfo(name = "isInstall")
    private int isInstall;
    /**
     * file and isChecked have no column name; they hold the file handle and a selection flag, set
     * only through their setters.
     */
    private File file;
    private boolean isChecked;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getApkName() {
        return ApkName;
    }

    public void setApkName(String apkName) {
        ApkName = apkName;
    }

    public String getApkPackageName() {
        return ApkPackageName;
    }

    public void setApkPackageName(String apkPackageName) {
        ApkPackageName = apkPackageName;
    }

    public String getApkPath() {
        return ApkPath;
    }

    public void setApkPath(String apkPath) {
        ApkPath = apkPath;
    }

    public String getApkSize() {
        return ApkSize;
    }

    public void setApkSize(String apkSize) {
        ApkSize = apkSize;
    }

    public String getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(String iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(int isInstall) {
        this.isInstall = isInstall;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * These static accessors return the constants from UploadApkEntityConstant, so changing those
     * constants changes what every caller sees.
     */
    public static int getINSTALL() {
        return UploadApkEntityConstant.INSTALL;
    }

    public static int getUNINSTALL() {
        return UploadApkEntityConstant.UNINSTALL;
    }
}
