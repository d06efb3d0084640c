/*
 * Holds four values for one video entry: a context string, a domain, an int port and a protocol
 * string, each with a plain getter and setter.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class VideoInfoBean implements Serializable {

    private String videoContext;
    private String videoDomain;
    /**
     * videoPort is a primitive int, so an entry whose port was never set reports 0; the class does
     * not check the port range.
     */
    private int videoPort;
    private String videoProtocol;

    public String getVideoContext() {
        return videoContext;
    }

    public void setVideoContext(String videoContext) {
        this.videoContext = videoContext;
    }

    public String getVideoDomain() {
        return videoDomain;
    }

    public void setVideoDomain(String videoDomain) {
        this.videoDomain = videoDomain;
    }

    public int getVideoPort() {
        return videoPort;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public String getVideoProtocol() {
        return videoProtocol;
    }

    public void setVideoProtocol(String videoProtocol) {
        this.videoProtocol = videoProtocol;
    }
}
