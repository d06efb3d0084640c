/*
 * Records, per user id, the times of the last clicks on three main tabs, as a Serializable value
 * object with plain getters and setters.
 */
package com.bravavia.app.bean;

import java.io.Serializable;

/**
 * Last click times of the main tabs.
 */
public class MainTabClickBean implements Serializable {

    /**
     * Fixed explicitly so previously serialized instances still deserialize after changes that
     * keep the fields compatible.
     */
    private static final long serialVersionUID = -5794569590730313011L;

    /**
     * Each click time starts at 0 and changes only through its setter; nothing here requires a
     * later click to store a larger value.
     */
    private long gameTradeClickTime = 0;

    private long gameClickTime = 0;

    private long taskClickTime = 0;

    private int useId;

    public int getUseId() {
        return useId;
    }

    public void setUseId(int useId) {
        this.useId = useId;
    }

    public long getGameTradeClickTime() {
        return gameTradeClickTime;
    }

    public void setGameTradeClickTime(long gameTradeClickTime) {
        this.gameTradeClickTime = gameTradeClickTime;
    }

    public long getGameClickTime() {
        return gameClickTime;
    }

    public void setGameClickTime(long gameClickTime) {
        this.gameClickTime = gameClickTime;
    }

    public long getTaskClickTime() {
        return taskClickTime;
    }

    public void setTaskClickTime(long taskClickTime) {
        this.taskClickTime = taskClickTime;
    }
}
