package com.bravavia.game.bean;

import com.bravavia.basic.bean.TaskBean;

import java.io.Serializable;
import java.util.List;

/**
 * A game's welfare task with its steps (/hsz/activity/get/findGameTaskDetail, the "response" of
 * the new-format answer). taskEndTime is in milliseconds; each sub task carries its own end time,
 * finish status and awards.
 */
public class WelFareBean implements Serializable {

    private int taskId;
    private String taskName;
    private String taskRemark;
    /**
     * Milliseconds. GameDetailPresenterImpl keeps the envelope's server time beside this bean for
     * the countdowns.
     */
    private long taskEndTime;
    /**
     * Null unless set; the steps keep the order the server sends.
     */
    private List<TaskBean> subTasks;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
    }

    public long getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(long taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public List<TaskBean> getSubTasks() {
        return subTasks;
    }

    public void setSubTasks(List<TaskBean> subTasks) {
        this.subTasks = subTasks;
    }
}
