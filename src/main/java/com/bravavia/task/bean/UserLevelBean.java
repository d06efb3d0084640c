/*
 * Carries a user's level progress: the total growth value, the current level's score, the level
 * itself, the score for the next level, and three red bean reward amounts. All fields are public
 * boxed Integers, so unlike the other beans they can hold null. The setters are as direct as the
 * public fields.
 */
package com.bravavia.task.bean;

public class UserLevelBean {

    public Integer currentGradeScore; //当前成长值总和
    public Integer nowGradeScore; //当前等级积分
    public Integer nowLevel; //当前的等级
    public Integer nextGradeScore; //下一个等级的积分
    /**
     * The three numbered reward fields are independent values; nothing shown ties any of them to a
     * particular level.
     */
    public Integer awardRbc_1;
    public Integer awardRbc_2;
    public Integer awardRbc_3;

    /**
     * Starts every field at 0, so a fresh instance returns 0 rather than null from each getter
     * until a setter or field write says otherwise.
     */
    public UserLevelBean() {
        this.currentGradeScore = 0;
        this.nowGradeScore = 0;
        this.nowLevel = 0;
        this.nextGradeScore = 0;
        this.awardRbc_1 = 0;
        this.awardRbc_2 = 0;
        this.awardRbc_3 = 0;
    }

    /**
     * Takes all seven values in field order. Any argument may be null because the fields are
     * boxed, and a caller that unboxes such a getter result would then get a NullPointerException.
     */
    public UserLevelBean(Integer currentGradeScore, Integer nowGradeScore, Integer nowLevel, Integer nextGradeScore,
                         Integer awardRbc_1, Integer awardRbc_2, Integer awardRbc_3) {
        this.currentGradeScore = currentGradeScore;
        this.nowGradeScore = nowGradeScore;
        this.nowLevel = nowLevel;
        this.nextGradeScore = nextGradeScore;
        this.awardRbc_1 = awardRbc_1;
        this.awardRbc_2 = awardRbc_2;
        this.awardRbc_3 = awardRbc_3;
    }

    public Integer getCurrentGradeScore() {
        return currentGradeScore;
    }

    public void setCurrentGradeScore(Integer currentGradeScore) {
        this.currentGradeScore = currentGradeScore;
    }

    public Integer getNowGradeScore() {
        return nowGradeScore;
    }

    public void setNowGradeScore(Integer nowGradeScore) {
        this.nowGradeScore = nowGradeScore;
    }

    public Integer getNowLevel() {
        return nowLevel;
    }

    public void setNowLevel(Integer nowLevel) {
        this.nowLevel = nowLevel;
    }

    public Integer getNextGradeScore() {
        return nextGradeScore;
    }

    public void setNextGradeScore(Integer nextGradeScore) {
        this.nextGradeScore = nextGradeScore;
    }

    public Integer getAwardRbc_1() {
        return awardRbc_1;
    }

    public void setAwardRbc_1(Integer awardRbc_1) {
        this.awardRbc_1 = awardRbc_1;
    }

    public Integer getAwardRbc_2() {
        return awardRbc_2;
    }

    public void setAwardRbc_2(Integer awardRbc_2) {
        this.awardRbc_2 = awardRbc_2;
    }

    public Integer getAwardRbc_3() {
        return awardRbc_3;
    }

    public void setAwardRbc_3(Integer awardRbc_3) {
        this.awardRbc_3 = awardRbc_3;
    }
}
