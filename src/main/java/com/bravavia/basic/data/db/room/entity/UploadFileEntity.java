package com.bravavia.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.File;
import java.io.Serializable;

/**
 * A local file offered for upload to a cloud phone, and a row of table uploadOneDayFile (files
 * uploaded during the last day). checked is only the selection state of the file list and is not
 * stored; a path that names a directory is a folder.
 */
@Entity(tableName = "uploadOneDayFile")
public class UploadFileEntity implements Serializable {
    /**
     * There is no unique index on filepath, so saving the same path again adds another row with a
     * new _id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int _id;
    @ColumnInfo(name = "filepath")
    private String filepath;
    @ColumnInfo(name = "fileName")
    private String fileName;
    @ColumnInfo(name = "fileSize")
    private long fileSize;
    /**
     * checked is not stored, so a row read back from the table always has it false. It is still
     * carried when the object is serialized.
     */
    @Ignore
    private boolean checked;

    public UploadFileEntity() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * True when filepath names an existing directory.
     */
    public boolean isFolder() {
        // A null filepath counts as not a folder. The file system is checked on each call, so a
        // directory deleted since listing reads as not a folder.
        return filepath != null && new File(filepath).isDirectory();
    }
}
