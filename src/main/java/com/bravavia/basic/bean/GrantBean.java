/*
 * Carries one grant record as string fields, with string codes for status, mode and operation. The
 * constants give the code values per field: mGrantCodeStatus takes GRANT_CODE_NO_USE or
 * GRANT_CODE_YES_USE, mGrantOperate takes GRANT_AUTHORITY or GRANT_WATCH, and mGrantMode takes
 * ACCOUNT_AUTHORIZATION or CODE_AUTHORIZATION. Because these are String values, compare them with
 * equals.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class GrantBean implements Serializable {
    private String mGrantCode; //授权码
    private String mGrantAccount; //授权人账号
    private String mGrantCodeExpireStatus; //授权码是否过期
    private String mGrantCodeExpireTime; //授权码到期时间
    private String mGrantCodeStatus; //授权码是否被使用, "0"没有使用, "1"已经使用
    private String mGrantMode; //授权方式
    private String mGrantOperate; //授权属性, "1"授权控制, "2"只看
    private String mGrantStatus; //授权状态
    private String mGrantExpireTime; //授权到期时间
    private String grantPadType;//授权设备类型
    /**
     * GRANT_CODE_YES_USE, GRANT_AUTHORITY and ACCOUNT_AUTHORIZATION all equal "1", and GRANT_WATCH
     * and CODE_AUTHORIZATION both equal "2". A value therefore only has meaning together with the
     * field it came from.
     */
    public static final String GRANT_CODE_NO_USE = "0"; //授权码没有使用
    public static final String GRANT_CODE_YES_USE = "1"; //授权码已经使用
    public static final String GRANT_AUTHORITY = "1"; //授权控制
    public static final String GRANT_WATCH = "2"; //授权查看
    public static final String ACCOUNT_AUTHORIZATION = "1"; //账号授权
    public static final String CODE_AUTHORIZATION = "2"; //授权码授权

    /**
     * Default grant: code and account empty, code not expired ("0"), code marked used ("1"), mode
     * set to grant-code authorization, operation set to control, and status "1". mGrantExpireTime
     * and grantPadType are not assigned here and stay null.
     */
    public GrantBean(){
        mGrantCode = ""; //授权码
        mGrantAccount = ""; //授权人账号
        mGrantCodeExpireStatus = "0"; //授权码是否过期
        mGrantCodeExpireTime = ""; //授权码到期时间
        mGrantCodeStatus = "1"; //授权码是否被使用, "0"没有使用, "1"已经使用
        mGrantMode = CODE_AUTHORIZATION; //授权方式
        mGrantOperate = GRANT_AUTHORITY; //授权属性, "1"授权控制, "2"只看
        mGrantStatus = "1"; //授权状态
    }

    /**
     * Stores every argument as given, nulls included, with no defaults applied. All ten parameters
     * are Strings in field order, so two swapped arguments still compile.
     */
    public GrantBean(String mGrantCode,
                     String mGrantAccount,
                     String mGrantCodeExpireStatus,
                     String mGrantCodeExpireTime,
                     String mGrantCodeStatus,
                     String mGrantMode,
                     String mGrantOperate,
                     String mGrantStatus,
                     String mGrantExpireTime,
                     String grantPadType) {
        this.mGrantCode = mGrantCode;
        this.mGrantAccount = mGrantAccount;
        this.mGrantCodeExpireStatus = mGrantCodeExpireStatus;
        this.mGrantCodeExpireTime = mGrantCodeExpireTime;
        this.mGrantCodeStatus = mGrantCodeStatus;
        this.mGrantMode = mGrantMode;
        this.mGrantOperate = mGrantOperate;
        this.mGrantStatus = mGrantStatus;
        this.mGrantExpireTime = mGrantExpireTime;
        this.grantPadType = grantPadType;
    }

    public String getGrantPadType() {
        return grantPadType;
    }

    public void setGrantPadType(String grantPadType) {
        this.grantPadType = grantPadType;
    }

    /**
     * The accessor names keep the field's m prefix, as in getmGrantCode and setmGrantCode, while
     * grantPadType's accessors have no prefix.
     */
    public String getmGrantCode() {
        return mGrantCode;
    }

    public void setmGrantCode(String mGrantCode) {
        this.mGrantCode = mGrantCode;
    }

    public String getmGrantAccount() {
        return mGrantAccount;
    }

    public void setmGrantAccount(String mGrantAccount) {
        this.mGrantAccount = mGrantAccount;
    }

    public String getmGrantCodeExpireStatus() {
        return mGrantCodeExpireStatus;
    }

    public void setmGrantCodeExpireStatus(String mGrantCodeExpireStatus) {
        this.mGrantCodeExpireStatus = mGrantCodeExpireStatus;
    }

    public String getmGrantCodeExpireTime() {
        return mGrantCodeExpireTime;
    }

    public void setmGrantCodeExpireTime(String mGrantCodeExpireTime) {
        this.mGrantCodeExpireTime = mGrantCodeExpireTime;
    }

    public String getmGrantCodeStatus() {
        return mGrantCodeStatus;
    }

    public void setmGrantCodeStatus(String mGrantCodeStatus) {
        this.mGrantCodeStatus = mGrantCodeStatus;
    }

    public String getmGrantMode() {
        return mGrantMode;
    }

    public void setmGrantMode(String mGrantMode) {
        this.mGrantMode = mGrantMode;
    }

    public String getmGrantOperate() {
        return mGrantOperate;
    }

    public void setmGrantOperate(String mGrantOperate) {
        this.mGrantOperate = mGrantOperate;
    }

    public String getmGrantStatus() {
        return mGrantStatus;
    }

    public void setmGrantStatus(String mGrantStatus) {
        this.mGrantStatus = mGrantStatus;
    }

    public String getmGrantExpireTime() {
        return mGrantExpireTime;
    }

    public void setmGrantExpireTime(String mGrantExpireTime) {
        this.mGrantExpireTime = mGrantExpireTime;
    }
}
