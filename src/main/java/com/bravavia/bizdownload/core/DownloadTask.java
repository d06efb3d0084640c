/*
 * Describes one game download: source URL, target directory and file name, display text, sizes,
 * version, package name and a state string. The same object is passed to GameDownloader while
 * downloading and stored through DownloadDataBase, with @ColumnInfo naming the stored columns.
 * DownloadController routes tasks in state "none" to its URL callback. GameDownloader sets states
 * "0" to "4" as the download starts, finishes, fails or stops partway. Fields without @ColumnInfo
 * (gameId, percent, speed and the speed counters) carry no explicit column name.
 */
package com.bravavia.bizdownload.core;

import android.arch.persistence.room.ColumnInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;

public class DownloadTask implements Cloneable {

    /**
     * 下载地址
     */
    @ColumnInfo(name = "url")
    private String url;
    /**
     * 文件名
     */
    @ColumnInfo(name = "fileName")
    private String fileName;
    /**
     * 标题
     */
    @ColumnInfo(name = "title")
    private String title;
    /**
     * 游戏id
     */
    private int gameId;
    /**
     * 缩略图
     */
    @ColumnInfo(name = "thumbnail")
    private String thumbnail;
    /**
     * 文件存储目录
     */
    @ColumnInfo(name = "filePath")
    private String filePath;
    /**
     * 已下载大小
     */
    @ColumnInfo(name = "finishedSize")
    private long finishedSize = 0;
    /**
     * 总大小
     */
    @ColumnInfo(name = "totalSize")
    private long totalSize = 0;
    /**
     * 版本code
     */
    @ColumnInfo(name = "versionCode")
    private int versionCode;
    /**
     * 版本名
     */
    @ColumnInfo(name = "versionName")
    private String versionName;

    /**
     * 下载中(百分比)
     */
    private int percent;
    /**
     * 下载速度
     */
    private int speed;
    /**
     * 下载状态，为"none"则需要重新拉一次url
     */
    @ColumnInfo(name = "downloadState")
    private String downloadState;
    /**
     * 游戏包名
     */
    @ColumnInfo(name = "packageName")
    private String packageName;
    /**
     * 推荐语
     */
    @ColumnInfo(name = "oneWord")
    private String oneWord;

    //--------------- 下载速度计算用 -----------
    private long downSpeedSize = 0;
    /**
     * Speed-calculation counters used with downSpeedSize. This class only stores them through
     * plain accessors.
     */
    private long time = 0;
    private long oneSpeedSize = 0;


    public DownloadTask() {
    }

    /**
     * Validates before assigning anything. A non-http(s) URL or an empty file name returns early
     * and leaves every field at its default, so url stays null and checkUrl later rejects the
     * task. packageName is not set here and must be set before controlToDownloadByTask accepts the
     * task.
     */
    public DownloadTask(String url, String filePath, String fileName, String title, String thumbnail,
                        String ontWord
    ) {
        //url必须是http或https地址
        if (!(URLUtil.isHttpsUrl(url) | URLUtil.isHttpUrl(url))) {
            return;
        }
        //文件名不能为空
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        this.url = url;
        this.fileName = fileName;
        this.title = title;
        this.thumbnail = thumbnail;
        this.filePath = filePath;
        this.oneWord = ontWord;

    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOneWord() {
        return oneWord;
    }

    public void setOneWord(String oneWord) {
        this.oneWord = oneWord;
    }


    public long getDownSpeedSize() {
        return downSpeedSize;
    }

    public void setDownSpeedSize(long downSpeedSize) {
        this.downSpeedSize = downSpeedSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getOneSpeedSize() {
        return oneSpeedSize;
    }

    public void setOneSpeedSize(long oneSpeedSize) {
        this.oneSpeedSize = oneSpeedSize;
    }

    /**
     * Returns a field-by-field copy. The string fields are shared but immutable, so changing a
     * copy's sizes or state leaves the original untouched. The null path runs only if Object.clone
     * throws.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return o;
    }

    /**
     * Static accessor for DOWNLOAD_TB_NAME.
     */
    public static String getDownloadTbName() {
        return DOWNLOAD_TB_NAME;
    }

    /**
     * 下载任务的表名
     */
    public static final String DOWNLOAD_TB_NAME = "download";
}
