/*
 * Holds a single error_info string, null until set, through a getter and setter.
 */
package com.bravavia.basic.bean;

public class LogData {

    private String error_info;

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }
}
