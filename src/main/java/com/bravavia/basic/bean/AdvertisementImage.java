/*
 * Describes one advertisement slot: picture URLs for each screen layout, a start and end time, a
 * sort value, shield settings, and link parameters kept as raw JSON. getImageLinkBean turns that
 * JSON into an ImageLinkBean on demand. compareTo sorts slots by reorder, lowest first. Two fields
 * are transient, the Gson parser and the attached AdsVideoBean, so Java serialization drops them.
 * The parser is rebuilt when needed, but the video state is lost.
 */
package com.bravavia.basic.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 广告图片
 */
public class AdvertisementImage implements Serializable, Comparable<AdvertisementImage> {
    public static final int PLAY_TIME = 4000;
    private String client;
    private String creater;
    private int enableStatus;
    private long endTime;
    /**
     * 四屏图片地址
     */
    private String fourPictureUrl;
    /**
     * Only getImageLinkBean parses this JSON. Changing it here does not touch imageLinkBean until
     * that getter runs again.
     */
    private String linkParametersJson;
    /**
     * Holds the last result of getImageLinkBean. Each call overwrites it with a fresh parse, but
     * an empty linkParametersJson returns null and leaves it unchanged.
     */
    private ImageLinkBean imageLinkBean;
    /**
     * Set in the constructor, or again in getImageLinkBean when absent after deserialization;
     * kept only to parse linkParametersJson in getImageLinkBean.
     */
    private transient Gson gson;
    private String modifier;
    private int moduleId;

    /**
     * 单屏英寸：14
     */
    private String oneFourPictureUrl;
    /**
     * 单屏图片地址
     */
    private String onePictureUrl;

    /**
     * 单屏英寸：7
     */
    private String oneSevenPictureUrl;
    private int pictureId;
    /**
     * 图片名称
     */
    private String pictureName;
    /**
     * This per-slot value is separate from the PLAY_TIME constant; nothing in this class falls
     * back from one to the other.
     */
    private int playTime;
    private String remark;
    /**
     * compareTo sorts by this value, and lower values come first.
     */
    private int reorder;
    /**
     * 七四屏图片地址
     */
    private String sevenFourPictureUrl;
    /**
     * 七屏图片地址
     */
    private String sevenPictureUrl;
    /**
     * 六屏图片地址
     */
    private String sixPictureUrl;
    /**
     * 66屏图片地址
     */
    private String sixSixPictureUrl;
    private long startTime;
    private int status;
    //屏蔽等级，多个用逗号拼接，例如("1,2,3")
    private String shieldGrades;
    //模块屏蔽code 可为空
    private String moduleCode;
    /**
     * 两屏图片地址
     */
    private String twoPictureUrl;
    private String useGoback;
    private long pictureTime;

    /**
     * 广告title
     */
    private String adTitle;
    /**
     * 广告内容
     */
    private String adRemark;

    /**
     * 是否是通知处广告
     */
    private boolean isNotice = false;

    /**
     * Links this image slot to a video ad when the slot plays video instead of a picture; it holds
     * the ad SDKs' objects, so it is not serialized.
     */
    private transient AdsVideoBean adsVideoBean;

    /**
     * Stays 0 unless setPosition is called.
     */
    private int position = 0;

    private String adId;

    //平台id
    private int platformId;
    private String adPlatformId;
    private String appId;

    /**
     * Java deserialization of a Serializable class skips this constructor, so gson would be null
     * afterwards; getImageLinkBean repeats the same null check for that reason.
     */
    public AdvertisementImage() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * Returns null when linkParametersJson is null or "", since TextUtils.isEmpty covers both.
     * Otherwise it parses the JSON fresh on every call, stores the result in imageLinkBean and
     * returns it. Malformed JSON makes Gson throw JsonSyntaxException to the caller.
     */
    public ImageLinkBean getImageLinkBean() {

        if (TextUtils.isEmpty(linkParametersJson)) {
            return null;
        }
        // The field is transient, so after deserialization it is null and must be rebuilt before
        // parsing.
        if (gson == null) {
            gson = new Gson();
        }
        // Parsing here reads the current linkParametersJson, so the result always matches the
        // latest setLinkParametersJson value.
        imageLinkBean = gson.fromJson(linkParametersJson, ImageLinkBean.class);
        return imageLinkBean;
    }

    public String getClient() {
        return this.client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getCreater() {
        return this.creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public int getEnableStatus() {
        return this.enableStatus;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getFourPictureUrl() {
        return this.fourPictureUrl;
    }

    public void setFourPictureUrl(String fourPictureUrl) {
        this.fourPictureUrl = fourPictureUrl;
    }

    public String getLinkParametersJson() {
        return linkParametersJson;
    }

    public void setLinkParametersJson(String linkParametersJson) {
        this.linkParametersJson = linkParametersJson;
    }

    public String getModifier() {
        return this.modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public int getModuleId() {
        return this.moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getOneFourPictureUrl() {
        return this.oneFourPictureUrl;
    }

    public void setOneFourPictureUrl(String oneFourPictureUrl) {
        this.oneFourPictureUrl = oneFourPictureUrl;
    }

    public String getOnePictureUrl() {
        return this.onePictureUrl;
    }

    public void setOnePictureUrl(String onePictureUrl) {
        this.onePictureUrl = onePictureUrl;
    }

    public String getOneSevenPictureUrl() {
        return this.oneSevenPictureUrl;
    }

    public void setOneSevenPictureUrl(String oneSevenPictureUrl) {
        this.oneSevenPictureUrl = oneSevenPictureUrl;
    }

    public int getPictureId() {
        return this.pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public String getPictureName() {
        return this.pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public int getPlayTime() {
        return this.playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getReorder() {
        return this.reorder;
    }

    public void setReorder(int reorder) {
        this.reorder = reorder;
    }

    public String getSevenFourPictureUrl() {
        return this.sevenFourPictureUrl;
    }

    public void setSevenFourPictureUrl(String sevenFourPictureUrl) {
        this.sevenFourPictureUrl = sevenFourPictureUrl;
    }

    public String getSevenPictureUrl() {
        return this.sevenPictureUrl;
    }

    public void setSevenPictureUrl(String sevenPictureUrl) {
        this.sevenPictureUrl = sevenPictureUrl;
    }

    public String getSixPictureUrl() {
        return this.sixPictureUrl;
    }

    public void setSixPictureUrl(String sixPictureUrl) {
        this.sixPictureUrl = sixPictureUrl;
    }

    public String getSixSixPictureUrl() {
        return this.sixSixPictureUrl;
    }

    public void setSixSixPictureUrl(String sixSixPictureUrl) {
        this.sixSixPictureUrl = sixSixPictureUrl;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTwoPictureUrl() {
        return this.twoPictureUrl;
    }

    public void setTwoPictureUrl(String twoPictureUrl) {
        this.twoPictureUrl = twoPictureUrl;
    }

    public String getUseGoback() {
        return this.useGoback;
    }

    public void setUseGoback(String useGoback) {
        this.useGoback = useGoback;
    }

    public long getPictureTime() {
        return this.pictureTime;
    }

    public void setPictureTime(long pictureTime) {
        this.pictureTime = pictureTime;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdRemark() {
        return adRemark;
    }

    public void setAdRemark(String adRemark) {
        this.adRemark = adRemark;
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    public AdsVideoBean getAdsVideoBean() {
        return adsVideoBean;
    }

    /**
     * The value is held only in memory because the field is transient; a copy made through Java
     * serialization comes back with null here.
     */
    public void setAdsVideoBean(AdsVideoBean adsVideoBean) {
        this.adsVideoBean = adsVideoBean;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getAdPlatformId() {
        return adPlatformId;
    }

    public void setAdPlatformId(String adPlatformId) {
        this.adPlatformId = adPlatformId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Subtracts the reorder values. For example, reorder 2 against 5 gives -3, so the first slot
     * sorts before the second; equal values give 0 and keep no further order.
     */
    @Override
    public int compareTo(@NonNull AdvertisementImage advertisementImage) {
        // 按排序值升序排列
        return this.getReorder() - advertisementImage.getReorder();
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getShieldGrades() {
        return shieldGrades;
    }

    public void setShieldGrades(String shieldGrades) {
        this.shieldGrades = shieldGrades;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }
}
