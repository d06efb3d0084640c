package com.bravavia.device.bean;

/**
 * One stream line offered by the manual line dialog: the switch-line entry (display info, line
 * name such as "ctLine"/"cuLine", measured delay in ms, -1 until measured) plus the "host:port"
 * address that the delay test connects to.
 */
public class ExSwitchLineBean extends SwitchLineBean {
    private String line;

    /**
     * Pass -1 as time while the delay is not measured yet.
     */
    public ExSwitchLineBean(String lineInfo, String lineName, int time, String line) {
        super(lineInfo, lineName, time);
        this.line = line;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }
}
