/*
 * Carries the settings for a dialog showing a text message under an optional title, with up to two
 * buttons: text, sizes, colors, backgrounds, content gravity and line spacing. Every setter stores
 * one value and returns this, so the presets in DialogStyleUtils and callers can chain them. The
 * base setters are overridden only to keep the chain typed as MessageDialogConfig. The object
 * reaches the dialog inside a Bundle, relying on the Serializable base class. Most numeric fields
 * start at 0, but the line spacing pair starts at 0 and 1.
 */
package com.bravavia.bizlibrary.uibase.dialog.config;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * <pre>
 *     desc   : 消息类dialog的配置参数
 * </pre>
 */
public class MessageDialogConfig extends DialogConfig {

    /**
     * title 标题
     */
    public String title;

    /**
     * content 内容
     */
    public String content;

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
     * 内容字体大小，单位sp
     */
    public float contentSize;

    /**
     * 内容字体颜色。颜色值
     */
    public int contentColor;

    /**
     * 内容区域背景色，颜色值
     */
    public int contentBg;

    /**
     * 内容位置
     */
    public int contentGravity;

    /**
     * 内容行间距-Add
     */
    public float contentLineSpacingAdd = 0;

    /**
     * 内容行间距-MUL
     */
    public float contentLineSpacingMul = 1;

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
    public MessageDialogConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置 content 内容
     */
    public MessageDialogConfig setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置 btnText1 左边按钮文本
     */
    public MessageDialogConfig setBtnText1(String btnText1) {
        this.btnText1 = btnText1;
        return this;
    }

    /**
     * 设置 btnText2 右边按钮文本
     */
    public MessageDialogConfig setBtnText2(String btnText2) {
        this.btnText2 = btnText2;
        return this;
    }

    /**
     * 设置 标题字体大小，单位sp
     */
    public MessageDialogConfig setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    /**
     * 设置 标题字体颜色
     */
    public MessageDialogConfig setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /**
     * 设置 内容字体大小，单位sp
     */
    public MessageDialogConfig setContentSize(float contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    /**
     * 设置 内容字体颜色
     */
    public MessageDialogConfig setContentColor(@ColorInt int contentColor) {
        // contentColor is an ARGB color value such as 0xFF7E8086, not a resource id.
        this.contentColor = contentColor;
        return this;
    }

    /**
     * 设置 内容区域背景色，颜色值
     */
    public MessageDialogConfig setContentBg(@ColorInt int contentBg) {
        // contentBg is also a color value; the single-button preset sets 0xFFF6F8FB here, while
        // the two-button default preset leaves it untouched.
        this.contentBg = contentBg;
        return this;
    }

    /**
     * 设置 内容位置
     */
    public MessageDialogConfig setContentGravity(int contentGravity) {
        // Takes android.view.Gravity flags, as the presets pass CENTER, CENTER_VERTICAL or
        // NO_GRAVITY; an unset field is 0, the same value as Gravity.NO_GRAVITY.
        this.contentGravity = contentGravity;
        return this;
    }

    /**
     * 设置 内容行间距-Add
     */
    public MessageDialogConfig setContentLineSpacingAdd(float contentLineSpacingAdd) {
        this.contentLineSpacingAdd = contentLineSpacingAdd;
        return this;
    }

    /**
     * 设置 内容行间距-MUL
     */
    public MessageDialogConfig setContentLineSpacingMul(float contentLineSpacingMul) {
        // The multiplier is declared with a default of 1 and the additive part with 0; both stay
        // at those values unless their setters are called.
        this.contentLineSpacingMul = contentLineSpacingMul;
        return this;
    }

    /**
     * 设置 按钮1字体颜色
     */
    public MessageDialogConfig setBtnTextColor1(@ColorInt int btnTextColor1) {
        this.btnTextColor1 = btnTextColor1;
        return this;
    }

    /**
     * 设置 按钮2字体颜色
     */
    public MessageDialogConfig setBtnTextColor2(@ColorInt int btnTextColor2) {
        this.btnTextColor2 = btnTextColor2;
        return this;
    }

    /**
     * 设置 按钮1背景，resId
     */
    public MessageDialogConfig setBtnBg1(@DrawableRes int btnBg1) {
        // Button backgrounds are drawable resource ids, unlike the color fields above; a 0 here
        // means none was set.
        this.btnBg1 = btnBg1;
        return this;
    }

    /**
     * 设置 按钮2背景，resId
     */
    public MessageDialogConfig setBtnBg2(@DrawableRes int btnBg2) {
        this.btnBg2 = btnBg2;
        return this;
    }

    /**
     * 设置 按钮1字体大小，单位sp
     */
    public MessageDialogConfig setBtnTextSize1(float btnTextSize1) {
        // Button sizes are kept as given, in sp per the field docs; single-button presets set only
        // the button 1 values, leaving button 2 as it was.
        this.btnTextSize1 = btnTextSize1;
        return this;
    }

    /**
     * 设置 按钮2字体大小，单位sp
     */
    public MessageDialogConfig setBtnTextSize2(float btnTextSize2) {
        this.btnTextSize2 = btnTextSize2;
        return this;
    }

    /**
     * 设置 标题是否有下边框
     */
    public MessageDialogConfig setTitleBorder(boolean titleBorder) {
        this.titleBorder = titleBorder;
        return this;
    }

    /**
     * 设置 按钮是否有边框
     */
    public MessageDialogConfig setButtonBorder(boolean buttonBorder) {
        this.buttonBorder = buttonBorder;
        return this;
    }

    /**
     * Overridden only to return MessageDialogConfig, so base setters can sit anywhere in a chain
     * without a cast; storage happens in DialogConfig.
     */
    @Override
    public MessageDialogConfig setDialogWidth(int dialogWidth) {
        super.setDialogWidth(dialogWidth);
        return this;
    }

    @Override
    public MessageDialogConfig setDialogHeight(int dialogHeight) {
        super.setDialogHeight(dialogHeight);
        return this;
    }

    @Override
    public MessageDialogConfig setDialogBackground(int dialogBackground) {
        super.setDialogBackground(dialogBackground);
        return this;
    }

    @Override
    public MessageDialogConfig setDialogGravity(int dialogGravity) {
        super.setDialogGravity(dialogGravity);
        return this;
    }

    @Override
    public MessageDialogConfig setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * Every MessageDialogConfig preset in DialogStyleUtils calls this last, after the subclass
     * setters, to set width and height in one call.
     */
    @Override
    public MessageDialogConfig setDialogSize(int dialogWidth, int dialogHeight) {
        super.setDialogSize(dialogWidth, dialogHeight);
        return this;
    }
}
