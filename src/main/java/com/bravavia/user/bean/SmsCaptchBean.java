/*
 * Carries two integers for an SMS verification-code step, a needValidCode flag and an smsCountDown
 * value. Both are set at construction and can be replaced through the setters, with no range
 * checks.
 */
package com.bravavia.user.bean;

/**
 * 短信验证码bean
 */

public class SmsCaptchBean
{
    private int needValidCode;
    private int smsCountDown;
    public SmsCaptchBean(int needValidCode, int smsCountDown)
    {
        this.needValidCode = needValidCode;
        this.smsCountDown = smsCountDown;
    }

    public int getNeedValidCode()
    {
        return needValidCode;
    }

    public void setNeedValidCode(int needValidCode)
    {
        this.needValidCode = needValidCode;
    }

    public int getSmsCountDown()
    {
        return smsCountDown;
    }

    public void setSmsCountDown(int smsCountDown)
    {
        this.smsCountDown = smsCountDown;
    }
}
