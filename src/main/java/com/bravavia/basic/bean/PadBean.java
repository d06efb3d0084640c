/*
 * Holds what the client knows about one pad: identity and naming, grant, expiry and recovery
 * state, remaining-time counters, control and video connection details (a main set and a parallel
 * bak set), and upload and Weixin usage figures. Almost every member is a plain getter or setter
 * over its own field. The exceptions are getEnableStatus, which turns a null or empty value into
 * "1", and getControlId, which returns its int field through an Object type. No method derives one
 * field from another, so related fields agree only when whoever fills the bean sets each of them.
 * The class implements Serializable with a fixed serialVersionUID and nests a PadExpireCoupon,
 * which is Serializable too.
 */
package com.bravavia.basic.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PadBean implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized copies be read back after compatible field changes.
     * Changing this value makes older serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5799610315200145163L;

    private int adPlayTime;
    private int addDay;
    private String bakVideoContext;
    private String bakVideoDomain;
    private int bakVideoPort;
    private String bakVideoProtocol;
    private String bakVideoUrl;
    private String bindMobile;
    /**
     * bindTime and expireTime, like grantEndTime further down, are longs, so values beyond int
     * range fit. The bean does no unit conversion and no comparison with the current time.
     */
    private long bindTime;
    private String controlCode;
    private int controlId;
    private String controlProtocol;
    private int depthRestartStatus;
    private long expireTime;
    private String idcCode;
    private String idcDomainName;
    /**
     * Some flags are Strings (isControl, isShowPadRenewalBtn, useUpload, useWeixin, enableStatus)
     * that may be null and must be compared with equals. Others, such as isFack and isShareScreen,
     * are ints that default to 0.
     */
    private String isControl;
    private int isFack;
    private String isShowPadRenewalBtn;
    private int leftControlTime;
    private int leftOnlineTime;
    private int leftRecoveryDays;
    private int leftShareTimes;
    /**
     * leftTime is a String kept alongside the ints leftTimeInHour and leftTimeInMinute. The three
     * are set independently, and nothing here converts between them.
     */
    private String leftTime;
    private int leftTimeInHour;
    private int leftTimeInMinute;
    private int maintStatus;
    /**
     * Declared as Integer rather than int, so it is null when never set; unboxing getMountStatus()
     * into an int in that case throws NullPointerException.
     */
    private Integer mountStatus;
    private int offlineNotifyStatus;
    private String padClassify;
    private String padCode;
    /**
     * padExpire, userPadGroupId and videoId are typed Object, so they hold whatever value was set.
     * Callers must check the runtime type before casting. Java serialization of the bean throws
     * NotSerializableException if a stored value is not itself Serializable.
     */
    private Object padExpire;
    private String padExpireReminded;
    private String padGrade;
    private String padGrantMode;
    private String padGrantStatus;
    private int padId;
    private String padModel;
    private String padName;
    private String padPool;
    private String padRecoveryStr;
    private int padStatus;
    private String padType;
    private String recoveryStatus;
    /**
     * Starts at -2 instead of the int default 0, so a bean whose refundStatus is never set reports
     * -2; code reading it must not treat an unset value as 0.
     */
    private int refundStatus = -2;
    private String roomName;
    /**
     * uploadLeftUseDay and weixinLeftUseDay are ints while useDay is a String, and nothing here
     * relates them.
     */
    private int uploadLeftUseDay;
    private String uploadServer;
    private String useDay;
    private String useUpload;
    private String useWeixin;
    private Object userPadGroupId;
    private String userPadId;
    private String videoCode;
    /**
     * The video fields and the bak video fields form two separate sets of connection details
     * (protocol, domain, port, context, url). The bean neither builds a url from the parts nor
     * chooses between the two sets.
     */
    private String videoContext;
    private String videoDomain;
    private Object videoId;
    private int videoPort;
    private String videoProtocol;
    private String videoUrl;
    private int weixinLeftUseDay;
    /**
     * A long like expireTime, 0 when never set; the bean does not compare it with expireTime.
     */
    private long grantEndTime;
    private int isShareScreen;
    /**
     * Stays null unless set, so callers must null-check it before reading its icon, title or link.
     */
    private PadExpireCoupon padExpireCouponVo;

    /**
     * Raw value; reading it through getEnableStatus substitutes "1" when this is null or empty.
     */
    private String enableStatus;
    private String remark;

    public String getRemindSwitch() {
        return remindSwitch;
    }

    public void setRemindSwitch(String remindSwitch) {
        this.remindSwitch = remindSwitch;
    }

    /**
     * remindSwitch is declared after its accessors; Java resolves fields regardless of their
     * position, so this order has no effect.
     */
    private String remindSwitch;

    public String getIdcCode() {
        return idcCode;
    }

    public void setIdcCode(String idcCode) {
        this.idcCode = idcCode;
    }

    public int getIsFack() {
        return isFack;
    }

    public void setIsFack(int isFack) {
        this.isFack = isFack;
    }

    public Integer getMountStatus() {
        return mountStatus;
    }

    /**
     * Accepts null, which returns the value to the unset state.
     */
    public void setMountStatus(Integer mountStatus) {
        this.mountStatus = mountStatus;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public String getIsControl() {
        return isControl;
    }

    public void setIsControl(String isControl) {
        this.isControl = isControl;
    }

    public int getAdPlayTime() {
        return adPlayTime;
    }

    public void setAdPlayTime(int adPlayTime) {
        this.adPlayTime = adPlayTime;
    }

    public int getAddDay() {
        return addDay;
    }

    public void setAddDay(int addDay) {
        this.addDay = addDay;
    }

    public String getBakVideoContext() {
        return bakVideoContext;
    }

    public void setBakVideoContext(String bakVideoContext) {
        this.bakVideoContext = bakVideoContext;
    }

    public String getBakVideoDomain() {
        return bakVideoDomain;
    }

    public void setBakVideoDomain(String bakVideoDomain) {
        this.bakVideoDomain = bakVideoDomain;
    }

    public int getBakVideoPort() {
        return bakVideoPort;
    }

    public void setBakVideoPort(int bakVideoPort) {
        this.bakVideoPort = bakVideoPort;
    }

    public String getBakVideoProtocol() {
        return bakVideoProtocol;
    }

    public void setBakVideoProtocol(String bakVideoProtocol) {
        this.bakVideoProtocol = bakVideoProtocol;
    }

    public String getBakVideoUrl() {
        return bakVideoUrl;
    }

    public void setBakVideoUrl(String bakVideoUrl) {
        this.bakVideoUrl = bakVideoUrl;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    /**
     * Returns the int field autoboxed to an Integer behind an Object type, so the result is never
     * null. Callers must cast it to Integer or Number to use it as a number, while the setter
     * still takes a plain int.
     */
    public Object getControlId() {
        return controlId;
    }

    public void setControlId(int controlId) {
        this.controlId = controlId;
    }

    public String getControlProtocol() {
        return controlProtocol;
    }

    public void setControlProtocol(String controlProtocol) {
        this.controlProtocol = controlProtocol;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getIdcDomainName() {
        return idcDomainName;
    }

    public void setIdcDomainName(String idcDomainName) {
        this.idcDomainName = idcDomainName;
    }

    public String getIsShowPadRenewalBtn() {
        return isShowPadRenewalBtn;
    }

    public void setIsShowPadRenewalBtn(String isShowPadRenewalBtn) {
        this.isShowPadRenewalBtn = isShowPadRenewalBtn;
    }

    public int getLeftControlTime() {
        return leftControlTime;
    }

    public void setLeftControlTime(int leftControlTime) {
        this.leftControlTime = leftControlTime;
    }

    public int getLeftOnlineTime() {
        return leftOnlineTime;
    }

    public void setLeftOnlineTime(int leftOnlineTime) {
        this.leftOnlineTime = leftOnlineTime;
    }

    public int getLeftRecoveryDays() {
        return leftRecoveryDays;
    }

    public void setLeftRecoveryDays(int leftRecoveryDays) {
        this.leftRecoveryDays = leftRecoveryDays;
    }

    public int getLeftShareTimes() {
        return leftShareTimes;
    }

    public void setLeftShareTimes(int leftShareTimes) {
        this.leftShareTimes = leftShareTimes;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public int getLeftTimeInHour() {
        return leftTimeInHour;
    }

    public void setLeftTimeInHour(int leftTimeInHour) {
        this.leftTimeInHour = leftTimeInHour;
    }

    public int getLeftTimeInMinute() {
        return leftTimeInMinute;
    }

    public void setLeftTimeInMinute(int leftTimeInMinute) {
        this.leftTimeInMinute = leftTimeInMinute;
    }

    public int getMaintStatus() {
        return maintStatus;
    }

    public void setMaintStatus(int maintStatus) {
        this.maintStatus = maintStatus;
    }

    public int getOfflineNotifyStatus() {
        return offlineNotifyStatus;
    }

    public void setOfflineNotifyStatus(int offlineNotifyStatus) {
        this.offlineNotifyStatus = offlineNotifyStatus;
    }

    public String getPadClassify() {
        return padClassify;
    }

    public void setPadClassify(String padClassify) {
        this.padClassify = padClassify;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public Object getPadExpire() {
        return padExpire;
    }

    /**
     * Stores the given object as is, with no type check, so the casting and serialization rules on
     * the field apply.
     */
    public void setPadExpire(Object padExpire) {
        this.padExpire = padExpire;
    }

    public String getPadExpireReminded() {
        return padExpireReminded;
    }

    public void setPadExpireReminded(String padExpireReminded) {
        this.padExpireReminded = padExpireReminded;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public String getPadGrantMode() {
        return padGrantMode;
    }

    public void setPadGrantMode(String padGrantMode) {
        this.padGrantMode = padGrantMode;
    }

    public String getPadGrantStatus() {
        return padGrantStatus;
    }

    public void setPadGrantStatus(String padGrantStatus) {
        this.padGrantStatus = padGrantStatus;
    }

    public int getPadId() {
        return padId;
    }

    public void setPadId(int padId) {
        this.padId = padId;
    }

    public String getPadModel() {
        return padModel;
    }

    public void setPadModel(String padModel) {
        this.padModel = padModel;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getPadPool() {
        return padPool;
    }

    public void setPadPool(String padPool) {
        this.padPool = padPool;
    }

    public String getPadRecoveryStr() {
        return padRecoveryStr;
    }

    public void setPadRecoveryStr(String padRecoveryStr) {
        this.padRecoveryStr = padRecoveryStr;
    }

    public int getPadStatus() {
        return padStatus;
    }

    public void setPadStatus(int padStatus) {
        this.padStatus = padStatus;
    }

    public String getPadType() {
        return padType;
    }

    public void setPadType(String padType) {
        this.padType = padType;
    }

    public String getRecoveryStatus() {
        return recoveryStatus;
    }

    public void setRecoveryStatus(String recoveryStatus) {
        this.recoveryStatus = recoveryStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    /**
     * Overwrites the -2 starting value; passing -2 again makes the bean look the same as one where
     * this was never set.
     */
    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getUploadLeftUseDay() {
        return uploadLeftUseDay;
    }

    public void setUploadLeftUseDay(int uploadLeftUseDay) {
        this.uploadLeftUseDay = uploadLeftUseDay;
    }

    public String getUploadServer() {
        return uploadServer;
    }

    public void setUploadServer(String uploadServer) {
        this.uploadServer = uploadServer;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public String getUseUpload() {
        return useUpload;
    }

    public void setUseUpload(String useUpload) {
        this.useUpload = useUpload;
    }

    public String getUseWeixin() {
        return useWeixin;
    }

    public void setUseWeixin(String useWeixin) {
        this.useWeixin = useWeixin;
    }

    public Object getUserPadGroupId() {
        return userPadGroupId;
    }

    public void setUserPadGroupId(Object userPadGroupId) {
        this.userPadGroupId = userPadGroupId;
    }

    public String getUserPadId() {
        return userPadId;
    }

    public void setUserPadId(String userPadId) {
        this.userPadId = userPadId;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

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

    public Object getVideoId() {
        return videoId;
    }

    public void setVideoId(Object videoId) {
        this.videoId = videoId;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getWeixinLeftUseDay() {
        return weixinLeftUseDay;
    }

    public void setWeixinLeftUseDay(int weixinLeftUseDay) {
        this.weixinLeftUseDay = weixinLeftUseDay;
    }

    public long getGrantEndTime() {
        return grantEndTime;
    }

    public void setGrantEndTime(long grantEndTime) {
        this.grantEndTime = grantEndTime;
    }

    public int getIsShareScreen() {
        return isShareScreen;
    }

    public void setIsShareScreen(int isShareScreen) {
        this.isShareScreen = isShareScreen;
    }

    public PadExpireCoupon getPadExpireCouponVo() {
        return padExpireCouponVo;
    }

    /**
     * Stores the reference itself, so later changes to the passed PadExpireCoupon show through
     * this bean.
     */
    public void setPadExpireCouponVo(PadExpireCoupon padExpireCouponVo) {
        this.padExpireCouponVo = padExpireCouponVo;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either yields "1".
     * Unset gives "1", "" gives "1" and "0" gives "0"; a single space is not empty and is returned
     * as is. The field keeps the raw value, so serialization stores null rather than the default.
     * TextUtils comes from the Android framework, so this getter needs the Android runtime or a
     * test setup that supplies it.
     */
    public String getEnableStatus() {
        if (TextUtils.isEmpty(enableStatus)) {
            return "1";
        } else {
            return enableStatus;
        }

    }

    /**
     * Stores the value unchanged; null or "" set here reads back as "1" through the getter.
     */
    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A plain int that is 0 when never set; unlike getEnableStatus, no default is substituted.
     */
    public int getDepthRestartStatus() {
            return depthRestartStatus;
    }

    public void setDepthRestartStatus(int depthRestartStatus) {
        this.depthRestartStatus = depthRestartStatus;
    }
}
