/*
 * Holds the mutable state of one play session in public fields that callers read and write
 * directly. It is filled either from device and pad parameters or from a cloud game, then
 * refreshed from a pad through updateData. initData fills the user id and session id from stored
 * preferences in every case except a cloud game whose grade is "4". A pad grant of "2" always
 * forces screen sharing off.
 */
package com.bravavia.device.biz.play;

import android.content.Context;

import com.bravavia.basic.bean.CloudGameBean;
import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class PlayDataHolder {

    public DeviceBean deviceBean;
    public String uploadUrl;
    public String mPadCode;
    public int mAdPlayTime;
    public int mPlayQuality;
    public String userPadId;

    public String mPadType;
    public String padGrant;
    /**
     * Zero whenever padGrant is "2", whatever value was supplied.
     */
    public int isShareScreen;

    /**
     * Null is treated as mounted by isMountSuccess.
     */
    public Integer mountState;
    public long loadingTime;
    public String padName;
    public int decoderType;
    public String mPadGrade;
    public CloudGameBean mCloudGameBean;
    public List<String> controlCodeList;
    public String idcCode;
    public int userId;
    public String sessionId;
    public ControlBean mControlBean;

    public PlayDataHolder() { }

    public PlayDataHolder(DeviceBean deviceBean, String uploadUrl, String mPadCode, int mAdPlayTime, int mPlayQuality, String mPadType, String padGrant, int isShareScreen,
                          String userPadId, Integer mountState, long loadingTime, String padName, int decoderType, String mPadGrade, List<String> controlCodeList, String idcCode) {
        this.deviceBean = deviceBean;
        this.uploadUrl = uploadUrl;
        this.mPadCode = mPadCode;
        this.mAdPlayTime = mAdPlayTime;
        this.mPlayQuality = mPlayQuality;
        this.mPadType = mPadType;
        this.padGrant = padGrant;
        if ("2".equals(padGrant)) {
            this.isShareScreen = 0;
        } else {
            this.isShareScreen = isShareScreen;
        }
        this.userPadId = userPadId;
        this.mountState = mountState;
        this.loadingTime = loadingTime;
        this.padName = padName;
        this.decoderType = decoderType;
        this.mPadGrade = mPadGrade;
        this.controlCodeList = controlCodeList;
        this.idcCode = idcCode;
    }

    /**
     * The cloud game must be non-null since its pad grade, pad code and quality are read straight
     * away; the other fields keep their defaults.
     */
    public PlayDataHolder(CloudGameBean mCloudGameBean, int decoderType) {
        this.mCloudGameBean = mCloudGameBean;
        this.decoderType = decoderType;
        this.mPadGrade = mCloudGameBean.getPadGrade();
        mPadCode = mCloudGameBean.getPadCode();
        mPlayQuality = mCloudGameBean.getPlayQuality();
        Rlog.d("playDemo", "SwPlayFragment  control time:" + mCloudGameBean.getControlTime());
    }

    public void initData(Context mContext) {
        // Credentials are read when there is no cloud game, or when the grade is anything other
        // than "4"; a cloud game of grade "4" keeps userId 0 and sessionId null.
        if (mCloudGameBean == null || !"4".equals(mPadGrade)) {
            userId = (int) CCSPUtil.get(mContext, "userId", 0);
            sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        }
    }

    public void updateData(PadBean padBean) {
        // This reads padGrant before it is replaced by the pad's grant status below, so the
        // share-screen decision uses the grant held before this update.
        if ("2".equals(padGrant)) {
            isShareScreen = 0;
        } else {
            isShareScreen = padBean.getIsShareScreen();
        }
        padName = padBean.getPadName();
        mountState = padBean.getMountStatus();
        userPadId = padBean.getUserPadId();
        mPadGrade = padBean.getPadGrade();
        mPadCode = padBean.getPadCode();
        mAdPlayTime = padBean.getAdPlayTime();
        uploadUrl = padBean.getUploadServer();
        padGrant = padBean.getPadGrantStatus();
        idcCode = padBean.getIdcCode();
        mPadType = padBean.getPadType();
    }

    /**
     * True for a null state or exactly 2; any other value, such as 0 or 1, means not mounted.
     */
    public boolean isMountSuccess() {
        return mountState == null || mountState==2;
    }
}
