/*
 * Carries one sub-task row for a user as a Serializable value object: task, user-task and parent
 * ids, two award amounts, title, end time, remark, a finish status string, and award and finish
 * counts. Four string constants name the status codes, and static getters return the same values.
 * The one constructor sets all state at once, and only the per-field setters change it afterwards.
 */
package com.bravavia.transaction.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape;
 * adding, removing or retyping a member makes earlier serialized copies unreadable.
 */
public class SubTaskBean implements Serializable {
    /**
     * 未完成
     */
    public static final String UNFINISHED="1";

    /**
     * 可以领取
     */
    public static final String CAN_RECEIVE="2";

    /**
     * 完成
     */
    public static final String COMPLETE="3";

    /**
     * 未领取
     */
    public static final String UNRECEIVE="0";

    /**
     * 任务id
     */
    private Integer taskId;

    /**
     * 用户任务id
     */
    private Integer taskUserId;

    /**
     * 任务奖励
     */
    private Integer rbcAward;

    /**
     * 任务积分
     */
    private Integer scoreAward;

    /**
     * 任务标题
     */
    private String taskTitle;

    /**
     * 任务结束时间
     */
    private String taskEndTime;

    /**
     * 任务提示
     */
    private String remark;

    /**
     * 任务完成状态
     */
    private String finishStatus;

    /**
     * 任务奖励数量
     */
    private Integer awardCount;

    /**
     * 任务完成数量
     */
    private Integer finishCount;

    /**
     * 激活码名
     */
    private String activationCodeName;
    /**
     * 父任务id
     */
    private Integer parentTaskId;

    /**
     * The only constructor takes all twelve fields in declaration order; there is no no-arg
     * constructor, and the boxed Integer parameters accept null.
     */
    public SubTaskBean(Integer taskId, Integer taskUserId, Integer rbcAward, Integer scoreAward, String taskTitle, String taskEndTime, String remark, String finishStatus, Integer awardCount, Integer finishCount, String activationCodeName, Integer parentTaskId) {
        this.taskId = taskId;
        this.taskUserId = taskUserId;
        this.rbcAward = rbcAward;
        this.scoreAward = scoreAward;
        this.taskTitle = taskTitle;
        this.taskEndTime = taskEndTime;
        this.remark = remark;
        // finishStatus holds a String code, so checks against UNRECEIVE, UNFINISHED, CAN_RECEIVE
        // or COMPLETE should use equals; a code read back from serialization is a different String
        // object, and == on it gives false.
        this.finishStatus = finishStatus;
        this.awardCount = awardCount;
        this.finishCount = finishCount;
        this.activationCodeName = activationCodeName;
        this.parentTaskId = parentTaskId;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getTaskUserId() {
        return taskUserId;
    }

    public void setTaskUserId(Integer taskUserId) {
        this.taskUserId = taskUserId;
    }

    /**
     * Returns the boxed Integer as stored, possibly null; unboxing a null into an int throws
     * NullPointerException, as with every Integer getter here.
     */
    public Integer getRbcAward() {
        return rbcAward;
    }

    public void setRbcAward(Integer rbcAward) {
        this.rbcAward = rbcAward;
    }

    public Integer getScoreAward() {
        return scoreAward;
    }

    public void setScoreAward(Integer scoreAward) {
        this.scoreAward = scoreAward;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(String finishStatus) {
        this.finishStatus = finishStatus;
    }

    public Integer getAwardCount() {
        return awardCount;
    }

    public void setAwardCount(Integer awardCount) {
        this.awardCount = awardCount;
    }

    public Integer getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(Integer finishCount) {
        this.finishCount = finishCount;
    }

    public String getActivationCodeName() {
        return activationCodeName;
    }

    public void setActivationCodeName(String activationCodeName) {
        this.activationCodeName = activationCodeName;
    }

    public Integer getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(Integer parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    /**
     * These static getters return the public constants unchanged; the codes run from "0" for
     * UNRECEIVE to "3" for COMPLETE.
     */
    public static String getUNFINISHED() {
        return UNFINISHED;
    }

    public static String getCanReceive() {
        return CAN_RECEIVE;
    }

    public static String getCOMPLETE() {
        return COMPLETE;
    }

    public static String getUNRECEIVE() {
        return UNRECEIVE;
    }
}
