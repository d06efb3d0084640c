/*
 * Describes one task as a Serializable bean: status and award figures, game name, icon and images,
 * invite data, end time and countdown, and display texts such as the button and remarks. It
 * declares int constants for five receive or finish states (0 to 4) and String constants "0" and
 * "1" for task pickup. No method in the class reads those constants, so matching them to fields is
 * left to callers. Every field is private and changes only through its setter, with no validation.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

/**
 * 任务Bean
 */
public class TaskBean implements Serializable {
    /**
     * 可领取
     */
    public static final int CAN_RECEIVE = 2;
    /**
     * 待完成
     */
    public static final int UNFINISHED = 1;
    /**
     * 已完成
     */
    public static final int COMPLETE = 3;
    /**
     * 已结束
     */
    public static final int TASK_END = 4;
    /**
     * 不可领取
     */
    public static final int UNRECEIVE = 0;

    /**
     * 任务未领取
     */
    public static final String UNGET_TASK = "0";

    /**
     * 自动领取
     */
    public static final String AUTO_GET_TASK = "1";

    private String activationCodeName;

    /**
     * autoReceiveAward and autoReceiveTask are Strings, not booleans. When comparing them with the
     * String constants above, use equals, because == tests object identity.
     */
    private String autoReceiveAward;

    private String autoReceiveTask;

    /**
     * The int counts and awards here default to 0 when absent, so 0 cannot be told apart from a
     * missing value.
     */
    private int awardCount;

    private String awardDesc;

    private String couponName;

    private int finishCount;

    /**
     * finishStatus is a bare int; values outside the 0 to 4 range of the class's int constants are
     * still stored as given.
     */
    private int finishStatus;

    private String gameDesc;

    private String gameIcon;

    /**
     * gameIcon and gameImg are separate Strings, each returned unchanged by its getter, so code
     * that shows a game has to choose which one to use.
     */
    private String gameImg;

    private int gameId;

    private String gameName;


    /**
     * inviteCode, inviteCount and inviteRbcAward are independent fields; inviteCount is not tied
     * to any list or to the award value.
     */
    private String inviteCode;

    private int inviteCount;

    private int inviteRbcAward;

    private int rbcAward;

    private String remark;

    private int scoreAward;

    private String serviceArea;

    private String subName;

    private String subRemark;

    private String taskBtn;

    private String taskCode;

    /**
     * taskEndTime is kept as text and taskEndTimeCountDown as a separate int; nothing here derives
     * one from the other or keeps them in step.
     */
    private String taskEndTime;


    private int taskEndTimeCountDown;

    private int taskId;

    private String taskModule;

    private String taskName;

    /**
     * newbie新手任务
     * guild工会成员
     */
    private String taskType;

    /**
     * userTaskId is separate from taskId; both are ints that default to 0 and are set
     * independently.
     */
    private int userTaskId;

    /**
     * padTime is an int with no unit stated in this class.
     */
    private int padTime;

    public String getGameImg() {
        return gameImg;
    }

    public void setGameImg(String gameImg) {
        this.gameImg = gameImg;
    }

    public String getActivationCodeName() {
        return activationCodeName;
    }

    public void setActivationCodeName(String activationCodeName) {
        this.activationCodeName = activationCodeName;
    }

    public String getAutoReceiveAward() {
        return autoReceiveAward;
    }

    public void setAutoReceiveAward(String autoReceiveAward) {
        this.autoReceiveAward = autoReceiveAward;
    }

    public String getAutoReceiveTask() {
        return autoReceiveTask;
    }

    public void setAutoReceiveTask(String autoReceiveTask) {
        this.autoReceiveTask = autoReceiveTask;
    }

    public int getAwardCount() {
        return awardCount;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(int finishStatus) {
        // Accepts any int, including values that match none of the status constants.
        this.finishStatus = finishStatus;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }


    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getInviteRbcAward() {
        return inviteRbcAward;
    }

    public void setInviteRbcAward(int inviteRbcAward) {
        this.inviteRbcAward = inviteRbcAward;
    }

    public int getRbcAward() {
        return rbcAward;
    }

    public void setRbcAward(int rbcAward) {
        this.rbcAward = rbcAward;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getScoreAward() {
        return scoreAward;
    }

    public void setScoreAward(int scoreAward) {
        this.scoreAward = scoreAward;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubRemark() {
        return subRemark;
    }

    public void setSubRemark(String subRemark) {
        this.subRemark = subRemark;
    }

    public String getTaskBtn() {
        return taskBtn;
    }

    public void setTaskBtn(String taskBtn) {
        this.taskBtn = taskBtn;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(String taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    /**
     * Returns the stored countdown as it was set; it is not recomputed from the current time.
     */
    public int getTaskEndTimeCountDown() {
        return taskEndTimeCountDown;
    }

    public void setTaskEndTimeCountDown(int taskEndTimeCountDown) {
        this.taskEndTimeCountDown = taskEndTimeCountDown;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskModule() {
        return taskModule;
    }

    public void setTaskModule(String taskModule) {
        this.taskModule = taskModule;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public int getUserTaskId() {
        return userTaskId;
    }

    public void setUserTaskId(int userTaskId) {
        this.userTaskId = userTaskId;
    }

    public int getPadTime() {
        return padTime;
    }

    /**
     * Stores the int as given, including negatives.
     */
    public void setPadTime(int padTime) {
        this.padTime = padTime;
    }
}
