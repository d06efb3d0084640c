/*
 * Bundles device-list data: paging counts, lists of PadBean, ControlBean and VideoBean, and
 * settings for reminders, expiry prompts and trial-time alerts. The three lists start as empty
 * ArrayLists, so getters return an empty list rather than null unless a setter puts null in.
 * isApplyTaste starts at 1, while the other int flags start at 0. The class is Serializable, so
 * every element type in its lists must be Serializable as well.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceBean implements Serializable {
    private int bindInterval;
    /**
     * Stored as a String, so the modes described on setRemindSwitch (0, 1 and 2) must be compared
     * as "0", "1" and "2", not as ints.
     */
    private String remindSwitch;
    private String remindMessage;
    private int currentPage;
    /**
     * 0 进入首页 1 不进入
     */
    private int isClickHome;
    /**
     * 是否是全新的游戏分区内容 1， 全新， 但是返回的也是这个相同的信息
     */
    private int isNewGoodsPage;
    /**
     * 是否显示云机到期弹窗(1是，2不是)
     */
    private int isShowPadExpireDialog;
    /**
     * 云机到期提示的显示方式(1只显示一次,2按设定方式显示)
     */
    private String padExpireShow;
    /**
     * 离云机到期不足多少小时进行提醒
     */
    private int padExpireTime;
    /**
     * These paging fields are stored exactly as given; totalPage is not worked out from
     * totalNumber and pageSize, so the caller must keep them consistent.
     */
    private int pageSize;
    /**
     * 单位秒
     */
    private int remainingTime;
    /**
     * 试玩时长提醒次数
     */
    private int remindCount;
    /**
     * 试玩时长提醒间隔时间
     */
    private int remindInterval;
    private long timeStamp;
    private int totalNumber;
    private int totalPage;
    /**
     * 是否申请开通300元通道(1是，0已经申请开通，用来控制)
     */
    private int isApplyTaste = 1;
    /**
     * Empty ArrayLists instead of null let callers loop or call size() on a fresh object without a
     * null check.
     */
    private List<ControlBean> controlList = new ArrayList<ControlBean>();
    private List<PadBean> padList = new ArrayList<PadBean>();
    private List<VideoBean> videoList = new ArrayList<>();

    public String getRemindSwitch() {
        return remindSwitch;
    }

    /**
     * @param remindSwitch 0不弹窗 1自动弹窗(发送广播就好),2手动弹窗
     */
    @Deprecated
    public void setRemindSwitch(String remindSwitch) {
        // The @Deprecated mark only warns callers; the value is still stored and getRemindSwitch
        // still returns it.
        this.remindSwitch = remindSwitch;
    }

    public String getRemindMessage() {
        return remindMessage;
    }

    public void setRemindMessage(String remindMessage) {
        this.remindMessage = remindMessage;
    }

    public int getBindInterval() {
        return bindInterval;
    }

    public void setBindInterval(int bindInterval) {
        this.bindInterval = bindInterval;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getIsClickHome() {
        return this.isClickHome;
    }

    public void setIsClickHome(int isClickHome) {
        this.isClickHome = isClickHome;
    }

    public int getIsNewGoodsPage() {
        return this.isNewGoodsPage;
    }

    public void setIsNewGoodsPage(int isNewGoodsPage) {
        this.isNewGoodsPage = isNewGoodsPage;
    }

    public int getIsShowPadExpireDialog() {
        return this.isShowPadExpireDialog;
    }

    public void setIsShowPadExpireDialog(int isShowPadExpireDialog) {
        this.isShowPadExpireDialog = isShowPadExpireDialog;
    }

    public String getPadExpireShow() {
        return this.padExpireShow;
    }

    public void setPadExpireShow(String padExpireShow) {
        this.padExpireShow = padExpireShow;
    }

    public int getPadExpireTime() {
        return this.padExpireTime;
    }

    public void setPadExpireTime(int padExpireTime) {
        this.padExpireTime = padExpireTime;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRemainingTime() {
        return this.remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getRemindCount() {
        return this.remindCount;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }

    public int getRemindInterval() {
        return this.remindInterval;
    }

    public void setRemindInterval(int remindInterval) {
        this.remindInterval = remindInterval;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getTotalNumber() {
        return this.totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ControlBean> getControlList() {
        return this.controlList;
    }

    public void setControlList(List<ControlBean> controlList) {
        // Replaces the list reference instead of copying it, so later changes to the passed list
        // show here; null is accepted and then returned by getControlList.
        this.controlList = controlList;
    }

    public List<PadBean> getPadList() {
        return padList;
    }

    public void setPadList(List<PadBean> padList) {
        // Passing null here makes getPadList return null, which removes the empty-list default.
        this.padList = padList;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public int getIsApplyTaste() {
        return isApplyTaste;
    }

    public void setIsApplyTaste(int isApplyTaste) {
        this.isApplyTaste = isApplyTaste;
    }
}
