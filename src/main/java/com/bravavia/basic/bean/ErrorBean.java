package com.bravavia.basic.bean;

/**
 * Why a request failed, as handed to an observer's onFail: resultCode is the server's code (or a
 * local one such as 202 for a network error) and errorMsg the text to show.
 */
public class ErrorBean {
    private int resultCode;
    private String errorMsg;

    /**
     * resultCode is 0 and errorMsg is null until they are set.
     */
    public ErrorBean() {
    }

    public ErrorBean(int resultCode, String errorMsg) {
        this.resultCode = resultCode;
        this.errorMsg = errorMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // errorMsg is included as is, including null.
        return "ErrorBean{resultCode=" + resultCode + ", errorMsg='" + errorMsg + "'}";
    }
}
