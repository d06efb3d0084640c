/*
 * Holds a user's level state: the current growth score, the starting score of the current level,
 * the level number, the next-grade score and three reward values. All fields are public Integer
 * objects that default to 0, so they can be read directly or through the accessors.
 */
package com.bravavia.user.bean;

public class UserLevelBean {

    public Integer currentGradeScore = 0;

    //用户当前等级对应的起始成长值
    public Integer nowGradeScore =0;

    //当前等级
    public Integer nowLevel = 0;

    //下一等级
    public Integer nextGradeScore =0;

    //云币奖励
    public Integer awardRbc_1 = 0;

    /**
     * The three award fields are independent values; nothing here ties them to a level or to each
     * other.
     */
    public Integer awardRbc_2 = 0;

    public Integer awardRbc_3 = 0;

    /**
     * Leaves every field at its 0 initializer.
     */
    public UserLevelBean() {
    }

    /**
     * The parameters are Integer, so null may be passed in and replace the 0 defaults. Unboxing
     * such a field into an int then throws NullPointerException.
     */
    public UserLevelBean(Integer currentGradeScore, Integer nowGradeScore, Integer nowLevel, Integer nextGradeScore, Integer awardRbc_1, Integer awardRbc_2, Integer awardRbc_3) {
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
