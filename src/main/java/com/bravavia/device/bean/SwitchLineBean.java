/*
 * Plain holder for one line option: an info string, a display name and an int time, filled through
 * either constructor or the setters.
 */
package com.bravavia.device.bean;

public class SwitchLineBean {
    private String lineInfo;
    private String lineName;
    private int time;

    /**
     * Leaves both strings null and time at zero until the setters fill them.
     */
    public SwitchLineBean() {
    }

    public SwitchLineBean(String lineInfo, String lineName, int time) {
        this.lineInfo = lineInfo;
        this.lineName = lineName;
        this.time = time;
    }

    public String getLineInfo() {
        return lineInfo;
    }

    public void setLineInfo(String lineInfo) {
        this.lineInfo = lineInfo;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
