package com.bravavia.game.bean;

import com.bravavia.basic.bean.TaskBean;

import java.io.Serializable;

/**
 * One game of a game-center list (hot select, category, search, a topic's games). The list fields
 * come from the server; status, progress, sizes and localPath are filled on the client from the
 * download database and the download callbacks. Status codes are the ones of DownloadMessage:
 * "none" not downloaded, "0" waiting, "1" downloading, "2" failed, "4" paused, "3" downloaded,
 * "5" installed.
 */
public class HuoSuGameListBean implements Serializable {

    private String oneWord;
    private int gameId;
    private String icon;
    private String name;
    private float discount;
    /**
     * Size text from the server, not a number; getGameSize returns this same value.
     */
    private String size;
    private int type;
    private int score;
    private String downLink;
    /**
     * Kept as text, unlike the Integer downCnt of HuoSuGameDetailBean.
     */
    private String downcnt;
    private String packageName;
    /** The welfare task tied to this game (topic lists only), null if none. */
    private TaskBean taskBean;

    /**
     * Starts as "none", so a bean built from the server reads as not downloaded until the download
     * database or a callback sets another code.
     */
    private String status = "none";
    private float progress;
    private String localPath;
    /**
     * The size, speed and time fields are all 0 until the download callbacks set them; the server
     * list never fills them.
     */
    private long totalSize;
    private long finishedSize;
    private long downSpeedSize;
    private long oneSpeedSize;
    private long time;

    /**
     * Leaves every field at its default: status "none", numbers 0, references null.
     */
    public HuoSuGameListBean() {
    }

    public HuoSuGameListBean(String oneWord, Integer gameId, String icon, String name, Float discount,
                             String size, Integer type, Integer score, String downLink, String downcnt,
                             String packageName) {
        this.oneWord = oneWord;
        // The boxed arguments may be null; each becomes 0 so the primitive fields never unbox
        // null. A null discount becomes 0f, which getDiscount treats as no discount.
        this.gameId = gameId == null ? 0 : gameId;
        this.icon = icon;
        this.name = name;
        this.discount = discount == null ? 0f : discount;
        this.size = size;
        this.type = type == null ? 0 : type;
        this.score = score == null ? 0 : score;
        this.downLink = downLink;
        this.downcnt = downcnt;
        this.packageName = packageName;
    }

    public String getOneWord() {
        return oneWord;
    }

    public void setOneWord(String oneWord) {
        this.oneWord = oneWord;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Discount as a fraction (0.8 = 8折); 0 or 1 means no discount. */
    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /** The size text as shown in the lists (same value as {@link #getSize()}). */
    public String getGameSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDownLink() {
        return downLink;
    }

    public void setDownLink(String downLink) {
        this.downLink = downLink;
    }

    public String getDowncnt() {
        return downcnt;
    }

    public void setDowncnt(String downcnt) {
        this.downcnt = downcnt;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public TaskBean getTaskBean() {
        return taskBean;
    }

    public void setTaskBean(TaskBean taskBean) {
        this.taskBean = taskBean;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Any string is stored; nothing checks that it is one of the codes listed above.
        this.status = status;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public long getDownSpeedSize() {
        return downSpeedSize;
    }

    public void setDownSpeedSize(long downSpeedSize) {
        this.downSpeedSize = downSpeedSize;
    }

    public long getOneSpeedSize() {
        return oneSpeedSize;
    }

    public void setOneSpeedSize(long oneSpeedSize) {
        this.oneSpeedSize = oneSpeedSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
