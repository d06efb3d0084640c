/*
 * Stand-in for the Tencent ad SDK (GDT, com.qq.e) error: code and message.
 */
package com.qq.e.comm.util;

public class AdError {

    /** GDT's code for "no ad filled". */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The error every stand-in request of this SDK ends in. */
    public static AdError noAd() {
        return new AdError(NO_AD, "没有广告 (no ad)");
    }
}
