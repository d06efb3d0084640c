/*
 * Collects everything one login request needs: the user name and signed password, captcha values,
 * third-party codes, tokens and ids, the device model, and a Fragment. Most string fields start as
 * "" so a caller that skips them sends empty text rather than null. The exceptions are challenge,
 * seccode and validate, which stay null until the text captcha sets them. thirdType chooses
 * between normal login and one of the three third-party logins named by the constants.
 */
package com.bravavia.basic.bean;

import android.os.Build;
import android.support.v4.app.Fragment;

public class CheckLoginRequestBean {
    private String authCode = "";
    /**
     * Stays null until set, like seccode and validate; per the verification comment below, these
     * three are used together for the text captcha.
     */
    private String challenge;
    /**
     * The only field that is not a string or int: a support-library Fragment carried along with
     * the request values.
     */
    private Fragment fragment;
    private String isAuto = "";
    private String mobileModel = "";
    private String opid = "";
    private String padUnique = "";
    private String qqTocken = "";
    private String qqopenid = "";
    private String seccode;
    //thirdType:
    //0->正常账号登录
    //1->微信账号一键登录
    //2->qq账号一键登陆
    //3->微博账号一键登陆
    private String signPwd = "";
    /**
     * Defaults to 0, which the comment above marks as a normal account login. The one-tap values
     * 1, 2 and 3 equal the WECHAT, QQ and WEIBO constants below.
     */
    private int thirdType = 0;
    private String userName = "";
    //文字验证码使用：validate，challenge,seccode
    //验证码风格,1文字验证码，0滑动验证码，-1没验证码页面直接登录
    private int verifyCodeStyle;
    private String validCode = "";
    private String validate;
    private String weiboTocken = "";
    private String weiboUid = "";
    //--------------------------------三方登录使用的字段--------------------------------
    private String weixinCode = "";

    /**
     * These constants are the third-party values for thirdType; there is no constant for 0.
     */
    public static final int WECHAT = 1;
    public static final int QQ = 2;
    public static final int WEIBO = 3;

    /**
     * Fills mobileModel from the device at construction, so every new request carries the model
     * without a setter call.
     */
    public CheckLoginRequestBean() {
        // Falls back to "" when Build.MODEL is null, so mobileModel is never null right after
        // construction.
        if (Build.MODEL != null) {
            mobileModel = Build.MODEL;
        } else {
            mobileModel = "";
        }
    }

    public String getSignPwd() {
        return this.signPwd;
    }

    public void setSignPwd(String signPwd) {
        this.signPwd = signPwd;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getValidCode() {
        return this.validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getPadUnique() {
        return this.padUnique;
    }

    public void setPadUnique(String padUnique) {
        this.padUnique = padUnique;
    }

    public String getWeixinCode() {
        return this.weixinCode;
    }

    public void setWeixinCode(String weixinCode) {
        this.weixinCode = weixinCode;
    }

    public String getWeiboUid() {
        return this.weiboUid;
    }

    public void setWeiboUid(String weiboUid) {
        this.weiboUid = weiboUid;
    }

    public String getWeiboTocken() {
        return this.weiboTocken;
    }

    public void setWeiboTocken(String weiboTocken) {
        this.weiboTocken = weiboTocken;
    }

    public String getQqopenid() {
        return this.qqopenid;
    }

    public void setQqopenid(String qqopenid) {
        this.qqopenid = qqopenid;
    }

    public String getQqTocken() {
        return this.qqTocken;
    }

    public void setQqTocken(String qqTocken) {
        this.qqTocken = qqTocken;
    }

    public int getThirdType() {
        return this.thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public String getMobileModel() {
        return this.mobileModel;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public String getOpid() {
        return this.opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getIsAuto() {
        return this.isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getChallenge() {
        return this.challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getSeccode() {
        return this.seccode;
    }

    public void setSeccode(String seccode) {
        this.seccode = seccode;
    }

    public String getValidate() {
        return this.validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public int getVerifyCodeStyle() {
        return this.verifyCodeStyle;
    }

    public void setVerifyCodeStyle(int verifyCodeStyle) {
        this.verifyCodeStyle = verifyCodeStyle;
    }
}
