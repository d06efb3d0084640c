/*
 * Describes one control connection endpoint: a control IP and port, plus separate IPs for three
 * carrier lines (cmcc, ct and cu). The getters and setters do no checks. When the source omits a
 * value, controlPort reads 0 and the IPs read null, so a caller choosing a line must handle null.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class ControlInfoBean implements Serializable {

    /**
     * 控制连接ip
     */
    private String controlIp;
    /**
     * 控制连接端口
     */
    private int controlPort;
    /**
     * 移动线路 IP
     */
    private String cmccLine;
    /**
     * 电信线路 IP
     */
    private String ctLine;
    /**
     * 联通线路 IP
     */
    private String cuLine;

    public String getControlIp() {
        return this.controlIp;
    }

    public void setControlIp(String controlIp) {
        this.controlIp = controlIp;
    }

    public int getControlPort() {
        return this.controlPort;
    }

    public void setControlPort(int controlPort) {
        this.controlPort = controlPort;
    }

    public String getCmccLine() {
        return this.cmccLine;
    }

    public void setCmccLine(String cmccLine) {
        this.cmccLine = cmccLine;
    }

    public String getCuLine() {
        return this.cuLine;
    }

    public void setCuLine(String cuLine) {
        this.cuLine = cuLine;
    }

    public String getCtLine() {
        return this.ctLine;
    }

    public void setCtLine(String ctLine) {
        this.ctLine = ctLine;
    }
}
