package com.bravavia.game.bean;

import java.io.Serializable;

/**
 * Answer of /hsz/platform/post/gameDownReport: the address to download a game's APK from.
 */
public class DownLoadUrlBean implements Serializable {

    /**
     * Null until setUrl is called; getUrl does no null check.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
