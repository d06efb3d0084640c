/*
 * Carries the settings for a dialog whose body is a caller-chosen layout resource, framed by a
 * title and up to two buttons whose text, color, size and background are set here. Each setter
 * stores one value and returns this, so a config is built in one chain. It is then handed to
 * DialogHelper, which puts it in the dialog's argument Bundle; that works because the base class
 * is Serializable. Fields never set keep Java defaults: null strings, 0 numbers, false flags.
 */
package com.bravavia.bizlibrary.uibase.dialog.config;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;

/**
 * <pre>
 *     desc   : 自定义内容dialog的配置参数
 * </pre>
 */
public class CustomDialogConfig extends DialogConfig {

    /**
     * title 标题
     */
    public String title;

    /**
     * btnText1 左边按钮文本
     */
    public String btnText1;

    /**
     * btnText2 右边按钮文本
     */
    public String btnText2;

    /**
     * 标题字体大小，单位sp
     */
    public float titleSize;

    /**
     * 标题字体颜色
     */
    public int titleColor;

    /**
     * 内容区域背景色，颜色值
     */
    public int contentBg;

    /**
     * 自定义内容视图
     */
    public int customContentViewId;

    /**
     * 按钮1字体颜色
     */
    public int btnTextColor1;

    /**
     * 按钮2字体颜色
     */
    public int btnTextColor2;

    /**
     * 按钮1背景，资源id
     */
    public int btnBg1;

    /**
     * 按钮2背景，资源id
     */
    public int btnBg2;

    /**
     * 按钮1字体大小，单位sp
     */
    public float btnTextSize1;

    /**
     * 按钮2字体大小，单位sp
     */
    public float btnTextSize2;

    /**
     * 标题是否有下边框
     */
    public boolean titleBorder;

    /**
     * 按钮是否有边框
     */
    public boolean buttonBorder;

    /**
     * 设置 title 标题
     */
    public CustomDialogConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置 btnText1 左边按钮文本
     */
    public CustomDialogConfig setBtnText1(String btnText1) {
        this.btnText1 = btnText1;
        return this;
    }

    /**
     * 设置 btnText2 右边按钮文本
     */
    public CustomDialogConfig setBtnText2(String btnText2) {
        this.btnText2 = btnText2;
        return this;
    }

    /**
     * 设置 标题字体大小，单位sp
     */
    public CustomDialogConfig setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    /**
     * 设置 标题字体颜色
     */
    public CustomDialogConfig setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /**
     * 设置 内容区域背景色，颜色值
     */
    public CustomDialogConfig setContentBg(@ColorInt int contentBg) {
        // Unlike the button backgrounds below, this is a color value, not a resource id, so pass
        // an ARGB int such as 0xFFF6F8FB.
        this.contentBg = contentBg;
        return this;
    }

    /**
     * 设置 自定义内容视图
     */
    public CustomDialogConfig setCustomContentViewId(@LayoutRes int customContentViewId) {
        // Stores a layout resource id for the body; it stays 0 when never set, and this class does
        // not check it.
        this.customContentViewId = customContentViewId;
        return this;
    }

    /**
     * 设置 按钮1字体颜色
     */
    public CustomDialogConfig setBtnTextColor1(@ColorInt int btnTextColor1) {
        this.btnTextColor1 = btnTextColor1;
        return this;
    }

    /**
     * 设置 按钮2字体颜色
     */
    public CustomDialogConfig setBtnTextColor2(@ColorInt int btnTextColor2) {
        this.btnTextColor2 = btnTextColor2;
        return this;
    }

    /**
     * 设置 按钮1背景，resId
     */
    public CustomDialogConfig setBtnBg1(@DrawableRes int btnBg1) {
        // Takes a drawable resource id, not a color; the same split applies to btnBg2.
        this.btnBg1 = btnBg1;
        return this;
    }

    /**
     * 设置 按钮2背景，resId
     */
    public CustomDialogConfig setBtnBg2(@DrawableRes int btnBg2) {
        this.btnBg2 = btnBg2;
        return this;
    }

    /**
     * 设置 按钮1字体大小，单位sp
     */
    public CustomDialogConfig setBtnTextSize1(float btnTextSize1) {
        // Sizes are kept as given, in sp per the field docs; a size left at 0 was never set.
        this.btnTextSize1 = btnTextSize1;
        return this;
    }

    /**
     * 设置 按钮2字体大小，单位sp
     */
    public CustomDialogConfig setBtnTextSize2(float btnTextSize2) {
        this.btnTextSize2 = btnTextSize2;
        return this;
    }

    /**
     * 设置 标题是否有下边框
     */
    public CustomDialogConfig setTitleBorder(boolean titleBorder) {
        this.titleBorder = titleBorder;
        return this;
    }

    /**
     * 设置 按钮是否有边框
     */
    public CustomDialogConfig setButtonBorder(boolean buttonBorder) {
        this.buttonBorder = buttonBorder;
        return this;
    }

    /**
     * Each override only narrows the return type to CustomDialogConfig, so a chain can call a base
     * setter and then a subclass setter such as setTitle without a cast; the value itself is
     * stored by DialogConfig.
     */
    @Override
    public CustomDialogConfig setDialogWidth(int dialogWidth) {
        super.setDialogWidth(dialogWidth);
        return this;
    }

    @Override
    public CustomDialogConfig setDialogHeight(int dialogHeight) {
        super.setDialogHeight(dialogHeight);
        return this;
    }

    @Override
    public CustomDialogConfig setDialogBackground(int dialogBackground) {
        super.setDialogBackground(dialogBackground);
        return this;
    }

    @Override
    public CustomDialogConfig setDialogGravity(int dialogGravity) {
        super.setDialogGravity(dialogGravity);
        return this;
    }

    @Override
    public CustomDialogConfig setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * Sets width and height together through the base class and keeps the chain typed as
     * CustomDialogConfig, which is how DialogStyleUtils ends its custom preset.
     */
    @Override
    public CustomDialogConfig setDialogSize(int dialogWidth, int dialogHeight) {
        super.setDialogSize(dialogWidth, dialogHeight);
        return this;
    }
}
