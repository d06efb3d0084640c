/*
 * Carries one progress update from DownloadController.postDownloadProgress to each
 * MessageListener: package name, status string, total size and current size. It also has a
 * progress value and a release flag that the controller never sets. It implements Parcelable so
 * the update can be passed through an Android Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.bravavia.bizdownload.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于提交下载进度更新的必要信息
 */

public class DownloadMessage implements Parcelable {

    private String packageName;//当前包名
    private String status;//当前下载状态
    private long totalSize;//文件总大小
    private long currentSize;//当前下载，已下载的大小
    /**
     * postDownloadProgress does not set this, so messages it builds carry 0.0.
     */
    private float progress;//当前下载进度
    private boolean release;

    public DownloadMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both methods.
     */
    protected DownloadMessage(Parcel in) {
        packageName = in.readString();
        status = in.readString();
        totalSize = in.readLong();
        currentSize = in.readLong();
        progress = in.readFloat();
        // The boolean travels as a byte, where any nonzero value means true.
        release = in.readByte() != 0;
    }


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }


    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }


    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean isRelease() {
        return release;
    }

    public void setRelease(boolean release) {
        this.release = release;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(status);
        dest.writeLong(totalSize);
        dest.writeLong(currentSize);
        dest.writeFloat(progress);
        dest.writeByte((byte) (release ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so no content flags are reported.
        return 0;
    }

    /**
     * Required by Parcelable for rebuilding instances. It delegates to the Parcel constructor.
     */
    public static final Creator<DownloadMessage> CREATOR = new Creator<DownloadMessage>() {
        @Override
        public DownloadMessage createFromParcel(Parcel in) {
            return new DownloadMessage(in);
        }

        @Override
        public DownloadMessage[] newArray(int size) {
            return new DownloadMessage[size];
        }
    };
}
