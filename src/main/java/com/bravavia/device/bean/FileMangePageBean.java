/*
 * Serializable argument bundle for the file upload page, holding a pad code, an upload URL, a page
 * type string and the list of already uploaded APK records. Every field is set by the constructor
 * and can be replaced by its setter.
 */
package com.bravavia.device.bean;

import com.bravavia.basic.data.db.room.entity.UploadApkEntity;

import java.io.Serializable;
import java.util.List;

/**
 * desc: 封装传递给--文件上传页面--的参数类
 */
public class FileMangePageBean implements Serializable {

    /**
     * 云手机code
     */
    private String padCode;

    /**
     * 上传地址url
     */
    private String uploadURL;

    /**
     * 请求类型
     */
    private String pageType;


    /*
     * 已上传的APK文件记录列表
     * */
    private List<UploadApkEntity> uploadApkList;


    /**
     * Stores all four values as given, with no null checks; the list reference is kept, not
     * copied, so the caller and this bean share it.
     */
    public FileMangePageBean(String padCode, String uploadURL, String pageType, List<UploadApkEntity> uploadApkList) {
        this.padCode = padCode;
        this.uploadURL = uploadURL;
        this.pageType = pageType;
        this.uploadApkList = uploadApkList;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getUploadURL() {
        return uploadURL;
    }

    public void setUploadURL(String uploadURL) {
        this.uploadURL = uploadURL;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public List<UploadApkEntity> getUploadApkList() {
        return uploadApkList;
    }

    public void setUploadApkList(List<UploadApkEntity> uploadApkList) {
        this.uploadApkList = uploadApkList;
    }
}
