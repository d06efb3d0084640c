/*
 * Holds the window settings shared by every dialog config: size, background drawable, gravity and
 * cancelability. It is Serializable because DialogBasic keeps it in a Bundle under PARAM_TAG, both
 * as arguments and as saved state. Setters return this, and subclasses override them to return
 * their own type.
 */
package com.bravavia.bizlibrary.uibase.dialog.config;

import com.bravavia.bizlibrary.uibase.dialog.helper.DialogBasic;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : dialog基础配置
 * </pre>
 */
public class DialogConfig implements Serializable {

    /**
     * dialogWidth dialog宽度
     */
    public int dialogWidth;

    /**
     * dialogHeight dialog高度
     */
    public int dialogHeight;

    /**
     * dialogBackground dialog背景
     */
    public int dialogBackground;

    /**
     * 位置。居中、底部。DialogBasic.DIALOG_GRAVITY_CENTER|DialogBasic.DIALOG_GRAVITY_BOTTOM
     */
    public int dialogGravity = DialogBasic.DIALOG_GRAVITY_CENTER;

    /**
     * cancelable 该Dialog是否可取消
     */
    public boolean cancelable;

    /**
     * 设置 dialog宽度
     */
    public DialogConfig setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    /**
     * 设置 dialog高度
     */
    public DialogConfig setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    /**
     * 设置 dialog背景
     */
    public DialogConfig setDialogBackground(int dialogBackground) {
        // A drawable resource id; DialogBasic applies it only when it is not 0.
        this.dialogBackground = dialogBackground;
        return this;
    }

    /**
     * 设置 位置。居中、底部。DialogBasic.DIALOG_GRAVITY_CENTER|DialogBasic.DIALOG_GRAVITY_BOTTOM
     */
    public DialogConfig setDialogGravity(int dialogGravity) {
        // Only DIALOG_GRAVITY_BOTTOM changes the window; any other value leaves its gravity as is.
        this.dialogGravity = dialogGravity;
        return this;
    }

    /**
     * 设置 该Dialog是否可取消
     */
    public DialogConfig setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 设置 dialog宽度、高度
     */
    public DialogConfig setDialogSize(int dialogWidth, int dialogHeight) {
        // DialogBasic.setWindow copies both values straight into the window's LayoutParams, so
        // they are pixel counts or a LayoutParams constant; left at 0 they reach the window as 0.
        this.dialogWidth = dialogWidth;
        this.dialogHeight = dialogHeight;
        return this;
    }
}
