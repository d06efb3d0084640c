package com.bravavia.task.bean;

import java.util.List;

/**
 * The monthly sign-in task (response of getSigninTask): the server's date ("yyyy-MM-dd", which
 * sets the month the calendar shows), the task itself, its continuous-sign-in sub-tasks (bonus on
 * reaching N days) and the days of this month already signed.
 */
public class SignInTaskBean {

    /**
     * Named as a month but holds the full date string, so take the month from it.
     */
    private String signinMonth;
    private SigninTaskBean signinTask;
    /**
     * These fields have no default, so a reply that leaves one out leaves it null.
     */
    private List<SigninSubTaskListBean> signinSubTaskList;
    private List<UserSigninListBean> userSigninList;

    public String getSigninMonth() {
        return signinMonth;
    }

    public void setSigninMonth(String signinMonth) {
        this.signinMonth = signinMonth;
    }

    public SigninTaskBean getSigninTask() {
        return signinTask;
    }

    public void setSigninTask(SigninTaskBean signinTask) {
        this.signinTask = signinTask;
    }

    public List<SigninSubTaskListBean> getSigninSubTaskList() {
        return signinSubTaskList;
    }

    public void setSigninSubTaskList(List<SigninSubTaskListBean> signinSubTaskList) {
        this.signinSubTaskList = signinSubTaskList;
    }

    public List<UserSigninListBean> getUserSigninList() {
        return userSigninList;
    }

    public void setUserSigninList(List<UserSigninListBean> userSigninList) {
        this.userSigninList = userSigninList;
    }

    /**
     * The daily sign-in task: its code (sent back when signing), how many days of the month are
     * signed, the points one sign-in gives and the text shown under the calendar.
     */
    public static class SigninTaskBean {
        private int taskId;
        private String taskCode;
        private String taskName;
        /**
         * Days signed so far this month. Compare it with each sub-task's conditionValueStart to
         * see which bonuses are reached.
         */
        private int finishCount;
        private int scoreAward;
        private int rbcAward;
        private String remark;

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public int getScoreAward() {
            return scoreAward;
        }

        public void setScoreAward(int scoreAward) {
            this.scoreAward = scoreAward;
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

        @Override
        public String toString() {
            // Shows only the code and the count, enough to tell the task and its progress apart in
            // logs.
            return "SigninTask{" + taskCode + ", finishCount=" + finishCount + "}";
        }
    }

    /**
     * A continuous-sign-in bonus: reached on day conditionValueStart; finishStatus 3 means it has
     * been given already.
     */
    public static class SigninSubTaskListBean {
        /**
         * The day count that triggers the bonus. For example, 7 is reached once finishCount is at
         * least 7.
         */
        private int conditionValueStart;
        private int scoreAward;
        private int rbcAward;
        /**
         * 3 is the only value with a stated meaning. A reply that leaves the field out gives 0.
         */
        private int finishStatus;
        private String remark;

        public int getConditionValueStart() {
            return conditionValueStart;
        }

        public void setConditionValueStart(int conditionValueStart) {
            this.conditionValueStart = conditionValueStart;
        }

        public int getScoreAward() {
            return scoreAward;
        }

        public void setScoreAward(int scoreAward) {
            this.scoreAward = scoreAward;
        }

        public int getRbcAward() {
            return rbcAward;
        }

        public void setRbcAward(int rbcAward) {
            this.rbcAward = rbcAward;
        }

        public int getFinishStatus() {
            return finishStatus;
        }

        public void setFinishStatus(int finishStatus) {
            this.finishStatus = finishStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * One signed day of the month (1-31).
     */
    public static class UserSigninListBean {
        /**
         * A reply that leaves the field out gives 0, which matches no day. Read it with the month
         * taken from signinMonth.
         */
        private int finishDay;

        public int getFinishDay() {
            return finishDay;
        }

        public void setFinishDay(int finishDay) {
            this.finishDay = finishDay;
        }
    }
}
