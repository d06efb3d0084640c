/*
 * Pairs a video code with a list of VideoInfoBean entries, as a Serializable bean.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;
import java.util.List;

public class VideoBean implements Serializable {

    private String videoCode;
    /**
     * The list is null until set, and the setter keeps the caller's list object itself rather than
     * a copy.
     */
    private List<VideoInfoBean> videoInfoList;

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public List<VideoInfoBean> getVideoInfoList() {
        return videoInfoList;
    }

    public void setVideoInfoList(List<VideoInfoBean> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }
}
