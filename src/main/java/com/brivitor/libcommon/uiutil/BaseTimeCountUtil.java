/*
 * Drives a countdown on up to two text views, either of which may be null. While it ticks, it
 * hides and disables the send button and shows the remaining time. On finish it shows the button
 * again with the text from setText and calls the subclass hook afFinish.
 */
package com.brivitor.libcommon.uiutil;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brivitor.libcommon.commonutil.TimeUtil;

public abstract class BaseTimeCountUtil extends CountDownTimer {
    private TextView sendSmsButton;
    private TextView smsTime;
    private String textcontent;
    public static String PROBABLY = "probably";
    public static String SECOND = "second";
    private String type;
    private String tiemName;
    /**
     * Set to true when onFinish runs; nothing here sets it back.
     */
    public Boolean isFinish = false;

    /**
     * 参数说明： type：显示方式 tiemName：时间后缀文字 sendSmsButton:发送按钮（可为空） smsTime:显示时间 millisInFuture:总倒计时时间(毫秒)
     * countDownInterval：倒计时跳动间隔时间（毫秒）
     */
    public BaseTimeCountUtil(String type, String tiemName,
                             TextView sendSmsButton, TextView smsTime,
                             long millisInFuture, long countDownInterval) {
        // CountDownTimer starts counting only when start() is called on this object.
        super(millisInFuture, countDownInterval);
        this.sendSmsButton = sendSmsButton;
        this.smsTime = smsTime;
        this.type = type;
        this.tiemName = tiemName;
    }

    @Override
    public void onFinish() {
        isFinish = true;
        if (smsTime != null) {
            smsTime.setVisibility(View.GONE);
        }
        if (sendSmsButton != null) {
            sendSmsButton.setVisibility(View.VISIBLE);
            sendSmsButton.setText(textcontent);
            sendSmsButton.setClickable(true);
        } else {
            if (smsTime != null) {
                smsTime.setText(textcontent);
            }
        }
        afFinish();
    }

    @Override
    public void onTick(long l) {
        if (sendSmsButton != null) {
            sendSmsButton.setClickable(false);
            sendSmsButton.setVisibility(View.GONE);
        }
        if (smsTime != null) {
            smsTime.setVisibility(View.VISIBLE);
        }
        String time;
        // Any type other than PROBABLY shows whole seconds, so 59999 ms remaining displays as 59
        // followed by tiemName.
        if (type.equals(PROBABLY)) {
            time = TimeUtil.getProbablyDate(l / 1000);
        } else {
            time = l / 1000 + "";
        }
        if (smsTime != null) {
            smsTime.setText(time + tiemName);
        }
    }

    public void setText(String text) {
        this.textcontent = text;
    }

    protected abstract void afFinish();
}
