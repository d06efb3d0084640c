/*
 * Models one file queued for upload to a pad, with column-mapped fields for state, progress, name,
 * path, icon, target pad, auto-install flag, package name, checksum and track, plus unmapped
 * copies of name, icon and file. The full constructor fills each pair from one argument, so
 * filename/fileName, fileIcon/upFileIcon and filepath/upFile start equal. Several getters derive
 * their result instead of returning a field: the file handle is rebuilt from filepath on demand,
 * the total size is measured on disk, and the auto-install value depends on the path.
 */
package com.bravavia.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;

import com.bravavia.basic.bean.FileAccessI;
import com.bravavia.basic.data.db.room.constant.UploadFileEntityConstant;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * 文件上传的实体
 */
public class UploadingFileEntity implements Serializable {
    //主键id
    private int _id;
    //建立时间
    private String createTime;
    //服务器返回原文
    private String errorResponse;
    //服务器返回的文件id
    private String uploadId;
    //文件总大小
    private long totalSize = 0;
    private long grossSize = 0;

    //选中状态
    private boolean checkState = false;
    /**
     * New entities start in the WAIT state from UploadFileEntityConstant until setUpLoadFileState
     * changes it.
     */
    @ColumnInfo(name = "upLoadFileState")
    private int upLoadFileState = UploadFileEntityConstant.WAIT;
    /**
     * Starts at 0 and changes only through setFinishedSize; nothing here keeps it within the
     * measured total size.
     */
    @ColumnInfo(name = "finishedSize")
    private long finishedSize = 0;   //已上传的文件大小
    @ColumnInfo(name = "filename")
    private String filename;    //待上传的文件名称
    @ColumnInfo(name = "filepath")
    private String filepath;    //待上传的文件路径
    @ColumnInfo(name = "fileIcon")
    private String fileIcon;    //文件的图片路径
    private String fileName;    //文件的名称
    private String upFileIcon;  //文件图标的路径
    private File upFile;       //文件对象  磁盘上的路径
    @ColumnInfo(name = "padCode")
    private String padCode;     //选中要上传到云机的pad编号
    @ColumnInfo(name = "autoInstall")
    private String autoInstall;  //自动安装apk


    @ColumnInfo(name = "packageName")
    private String packageName;     //    包名
    @ColumnInfo(name = "md5")
    private String md5;
    @ColumnInfo(name = "fileTrack")
    private String fileTrack;

    /**
     * Ignores the totalSize field and measures the file on each call: it opens a FileAccessI on
     * the path from getUpFile() and returns its length. If that throws IOException, the message is
     * printed and 0 is returned. Needs filepath or upFile to be set, since getUpFile() otherwise
     * returns null.
     */
    public long getTotalSize() {
        long totalFileLength = 0;
        FileAccessI fileAccessI;
        try {
            fileAccessI = new FileAccessI(getUpFile().getPath(), 0L);
            totalFileLength = fileAccessI.getFileLength();
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return totalFileLength;
    }


    public UploadingFileEntity() {
    }

    /**
     * Copies fileName into both name fields and fileIcon into both icon fields, and builds upFile
     * from filePath, so the mapped and unmapped fields agree right after construction.
     */
    public UploadingFileEntity(String filePath, String fileName, String fileIcon, String padCode, String autoInstall, String packageName, String md5, String fileTrack) {
        this.fileName = fileName;
        this.filename = fileName;
        this.upFileIcon = fileIcon;
        this.fileIcon = fileIcon;
        this.filepath = filePath;
        this.upFile = new File(filePath);
        this.padCode = padCode;
        this.autoInstall = autoInstall;
        this.packageName = packageName;
        this.md5 = md5;
        this.fileTrack = fileTrack;
    }


    /**
     * Returns the stored flag only when the file path contains ".apk" anywhere, otherwise an empty
     * string; for example "/sdcard/a.apk" yields autoInstall and "/sdcard/a.zip" yields "". The
     * check uses contains, not a suffix test, so "/sdcard/a.apk.bak" also passes.
     */
    public String getAutoInstall() {
        if (getUpFile().getPath().contains(".apk")) {
            return autoInstall;
        }
        return "";
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getUpLoadFileState() {
        return upLoadFileState;
    }

    public void setUpLoadFileState(int upLoadFileState) {
        this.upLoadFileState = upLoadFileState;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public void setAutoInstall(String autoInstall) {
        this.autoInstall = autoInstall;
    }

    /**
     * Lazily creates the File from filepath when none was set, such as for an entity built with
     * the no-argument constructor and setFilepath; it stays null when both are null. The created
     * File is cached in upFile, so a later setFilepath call does not change it.
     */
    public File getUpFile() {
        if (upFile == null && filepath != null) {
            upFile = new File(filepath);
        }
        return upFile;
    }

    public void setUpFile(File upFile) {
        this.upFile = upFile;
    }

    /**
     * Prefers the unmapped fileName and falls back to the column-mapped filename when fileName is
     * null, so entities that only have filename still report a name.
     */
    public String getFileName() {
        return fileName == null ? filename : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUpFileIcon() {
        return fileIcon;
    }

    public void setUpFileIcon(String upFileIcon) {
        this.upFileIcon = upFileIcon;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setGrossSize(long grossSize) {
        this.grossSize = grossSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public boolean isCheckState() {
        return checkState;
    }

    public void setCheckState(boolean checkState) {
        this.checkState = checkState;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileTrack() {
        return fileTrack;
    }

    public void setFileTrack(String fileTrack) {
        this.fileTrack = fileTrack;
    }
}
