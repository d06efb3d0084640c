package com.bravavia.basic.bean;

/**
 * A play (streaming) error described for the user: the player's errorCode with its errorMsg,
 * whether to show it, the network state when it happened (AbstractNetworkHelper values), and two
 * counters the player fills in later: how many reconnects were tried and the delay in ms.
 */
public class ErrorInfo {
    private int errorCode;
    private String errorMsg;
    private boolean show;
    /**
     * This is the network state when the error happened, not the current one.
     */
    private int networkState;
    /**
     * These stay 0 until the player fills them in after reconnecting.
     */
    private int reconnectCount;
    private int delay;

    /**
     * All fields start at 0, null or false, so a bean built this way is not shown.
     */
    public ErrorInfo() {
    }

    public ErrorInfo(int errorCode, String errorMsg, boolean show, int networkState, int reconnectCount, int delay) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.show = show;
        this.networkState = networkState;
        this.reconnectCount = reconnectCount;
        this.delay = delay;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getNetworkState() {
        return networkState;
    }

    public void setNetworkState(int networkState) {
        this.networkState = networkState;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public void setReconnectCount(int reconnectCount) {
        this.reconnectCount = reconnectCount;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public String toString() {
        // show, reconnectCount and delay are left out.
        return "ErrorInfo{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "', networkState=" + networkState + "}";
    }
}
