package com.bravavia.basic.bean;

import java.io.Serializable;

/**
 * The new-format envelope {"code":int,"msg":str,"response":{...}} with the payload already
 * parsed; times is the server time (milliseconds) when the answer was made.
 */
public class BaseResult<T> implements Serializable {
    /**
     * Whether a code means success is left to the caller.
     */
    private int code;
    private String msg;
    private long times;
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

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
