/*
 * Thin wrappers that send fixed key events, video quality levels and clipboard text to the remote
 * pad through the player's data source. Each method checks the player and its data source for null
 * and then does nothing, so calls made before a player is attached are silently ignored.
 */
package com.bravavia.device.biz.play.control2;

import android.text.TextUtils;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.fenvitia.play.SWPlayer;

/**
 * 发送键盘事件
 */

class KeySender {

    private final int modeOne = 1;
    private final int modeTwo = 2;

    KeySender() {

    }

    /**
     * Sends two key events in this order, both with the same first argument 3 as every other key
     * method here.
     */
    void sendKeyPair(SWPlayer player) {
        if (player != null && player.getDataSource() != null) {
            player.getDataSource().sendKeyEvent(3, 42);
            player.getDataSource().sendKeyEvent(3, 57);
        }
    }

    // 增加音量
    void sendAddVoiceKey(SWPlayer player) {
        Rlog.d("iv_add_voice", "iv_add_voice");
        if (player != null && player.getDataSource() != null) {
            player.getDataSource().sendKeyEvent(3, 115);
        }
    }

    // 减小音量
    void sendDelVoiceKey(SWPlayer player) {
        Rlog.d("iv_del_voive", "iv_del_voive");
        if (player != null && player.getDataSource() != null) {
            player.getDataSource().sendKeyEvent(3, 114);
        }
    }

    void sendKey158(SWPlayer player) {
        if (player != null && player.getDataSource() != null) {
            player.getDataSource().sendKeyEvent(3, 158);
        }
    }

    void sendKey122(SWPlayer player) {
        if (player != null && player.getDataSource() != null) {
            player.getDataSource().sendKeyEvent(3, 122);
        }
    }

    void sendKey172(SWPlayer player) {
        if (player != null && player.getDataSource() != null) {
            player.getDataSource().sendKeyEvent(3, 172);
        }
    }

    void setVideoLevel2(int level, SWPlayer player) {
        // level indexes PlayerManagePresenter.QUALITY_LEVELS; an index outside the array throws
        // before setVideoLevel is called, and the catch prints only the message, so the quality is
        // left as it was.
        try {
            if (player != null && player.getDataSource() != null) {
                player.getDataSource().setVideoLevel(PlayerManagePresenter.QUALITY_LEVELS[level]);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    void copyTextToRemote(String text, SWPlayer player) {
        if (player == null || player.getDataSource() == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A trailing NUL byte is appended before encoding with the platform default charset; null
        // or empty text sends nothing.
        byte[] bytes = (text + "\0").getBytes();
        player.getDataSource().copyToRemote(bytes);
        Rlog.d("ClipboardService", "发送文本到sdk:" + text);
    }
}
