package com.bravavia.bizlibrary.network;

/**
 * Envelope of the new server protocol: {"code":0,"msg":"...","response":{...}}; code 0 means
 * success and response holds the data.
 */
public class BaseResponse<T> {

    /**
     * An int defaults to 0, so a reply without "code" counts as success.
     */
    private int code;
    private String msg;
    /**
     * May be null even when isSuccess() is true.
     */
    private T response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
