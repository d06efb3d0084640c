/*
 * Pairs a grade level with its red bean reward as two ints, both 0 until set, with accessors only.
 */
package com.bravavia.task.bean;

public class CheckGradeRemindBean {
    private int grade;//等级
    private int awardRbc;//奖励红豆

    public int getAwardRbc() {
        return awardRbc;
    }

    public void setAwardRbc(int awardRbc) {
        this.awardRbc = awardRbc;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
