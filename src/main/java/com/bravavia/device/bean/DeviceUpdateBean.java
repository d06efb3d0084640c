/*
 * Serializable carrier for one device refresh: the control and video lists, a single pad's info,
 * two long time values, a reminder switch and message, and an int interval, each read and replaced
 * through a plain getter and setter. No field is checked or derived; values are stored exactly as
 * passed.
 */
package com.bravavia.device.bean;

import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.bean.VideoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceUpdateBean implements Serializable {

    /**
     * Both lists start as empty ArrayLists, so their getters return a non-null list until a setter
     * stores null; padInfo starts null.
     */
    private List<ControlBean> controlList = new ArrayList<>();
    private PadBean padInfo;
    private List<VideoBean> videoList = new ArrayList<>();
    private long timeStamp;
    private long mountTime;
    private String remindSwitch;
    private String remindMessage;
    private int timeInterval;



    public String getRemindSwitch() {
        return remindSwitch;
    }

    public void setRemindSwitch(String remindSwitch) {
        this.remindSwitch = remindSwitch;
    }

    public String getRemindMessage() {
        return remindMessage;
    }

    public void setRemindMessage(String remindMessage) {
        this.remindMessage = remindMessage;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getMountTime() {
        return mountTime;
    }

    public void setMountTime(long mountTime) {
        this.mountTime = mountTime;
    }

    public List<ControlBean> getControlList() {
        return controlList;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through this bean.
     */
    public void setControlList(List<ControlBean> controlList) {
        this.controlList = controlList;
    }

    public PadBean getPadInfo() {
        return padInfo;
    }

    public void setPadInfo(PadBean padInfo) {
        this.padInfo = padInfo;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }
}
