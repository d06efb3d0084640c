package com.bravavia.game.bean;

import java.io.Serializable;

/**
 * A game's detail page from the game center (api/public/v1/game/detail), as HuoSuGameJsonParser
 * builds it. status, progress and localPath are filled on the client from the download database
 * (same codes as {@link HuoSuGameListBean}).
 */
public class HuoSuGameDetailBean implements Serializable {

    private int gameId;
    private String icon;
    private String gameName;
    private Integer downCnt;
    private String url;
    private Integer score;
    private String[] img;
    private String type;
    private String vemame;
    private String size;
    private String date;
    private String language;
    private String disContent;
    private String packName;
    private String status;
    /**
     * 0 until setProgress is called; the constructor value is whatever the parser passed.
     */
    private float progress;
    private String localPath;
    /**
     * Always empty: no constructor argument or setter changes it.
     */
    private String oneWord = "";

    public HuoSuGameDetailBean(Integer gameId, String icon, String gameName, Integer downCnt, String url,
                               Integer score, String[] img, String type, String vemame, String size,
                               String date, String language, String disContent, String packName,
                               String status, float progress, String localPath) {
        // The boxed arguments may be null when a field is missing; null becomes 0 so the int
        // gameId is never unboxed from null and getDownCnt / getScore never return null.
        this.gameId = gameId == null ? 0 : gameId;
        this.icon = icon;
        this.gameName = gameName;
        this.downCnt = downCnt == null ? 0 : downCnt;
        this.url = url;
        this.score = score == null ? 0 : score;
        // Kept as given, so getImg returns this same array and may return null.
        this.img = img;
        this.type = type;
        this.vemame = vemame;
        this.size = size;
        this.date = date;
        this.language = language;
        this.disContent = disContent;
        this.packName = packName;
        this.status = status;
        this.progress = progress;
        this.localPath = localPath;
    }

    public int getGameId() {
        return gameId;
    }

    public String getIcon() {
        // Unlike the other getters, a null icon reads as an empty string, so callers never get
        // null here.
        return icon == null ? "" : icon;
    }

    public String getGameName() {
        return gameName;
    }

    public Integer getDownCnt() {
        return downCnt;
    }

    /** The download address (from the detail, or later from gameDownReport). */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // The detail's url can be replaced later by the address from gameDownReport.
        this.url = url;
    }

    public Integer getScore() {
        return score;
    }

    /** Screenshot addresses; null when the detail has none. */
    public String[] getImg() {
        return img;
    }

    /** Version name (the server's "vername"). */
    public String getVemame() {
        return vemame;
    }

    public String getSize() {
        return size;
    }

    /** Update date text (the server's "runtime"). */
    public String getDate() {
        return date;
    }

    public String getDisContent() {
        return disContent;
    }

    public String getPackName() {
        return packName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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

    public String getOneWord() {
        return oneWord;
    }
}
