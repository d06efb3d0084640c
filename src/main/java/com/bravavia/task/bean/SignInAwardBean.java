/*
 * Describes the reward for one sign-in task: its task id plus three separate int award amounts for
 * red beans, score and times. There is no logic, and every field is 0 until its setter runs.
 */
package com.bravavia.task.bean;

public class SignInAwardBean {

    private int taskId;
    private int rbcAward;
    private int scoreAward;
    private int timesAward;


    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getRbcAward() {
        return rbcAward;
    }

    public void setRbcAward(int rbcAward) {
        this.rbcAward = rbcAward;
    }

    public int getScoreAward() {
        return scoreAward;
    }

    public void setScoreAward(int scoreAward) {
        this.scoreAward = scoreAward;
    }

    public int getTimesAward() {
        return timesAward;
    }

    public void setTimesAward(int timesAward) {
        this.timesAward = timesAward;
    }
}
