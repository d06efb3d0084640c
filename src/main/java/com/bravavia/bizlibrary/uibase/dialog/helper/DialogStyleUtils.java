/*
 * Fills a MessageDialogConfig or CustomDialogConfig with a fixed preset of text sizes, colors,
 * button backgrounds and dialog size, then returns the same object it was given. Each preset
 * overwrites only the fields it names, so title, content and button texts, and any field a preset
 * skips, keep the caller's values. Styling set before the call may be overwritten, so custom
 * values belong after it. Every preset sizes the dialog the same way: width is the shorter screen
 * side minus 60dp, and height is a fixed dp amount that differs by preset.
 */
package com.bravavia.bizlibrary.uibase.dialog.helper;

import android.content.Context;
import android.view.Gravity;

import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.uibase.dialog.config.CustomDialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.config.MessageDialogConfig;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.sys.DisplayUtil;

/**
 * <pre>
 *     desc   : 工具类，提供几个常用dialog配置
 * </pre>
 */
public final class DialogStyleUtils {

    /**
     * 标题、两个按钮
     */
    public static MessageDialogConfig getDefaultStyleMessageDialog(Context context, MessageDialogConfig param) {

        // 设置　dialog　大小
        int screenWidth = DisplayUtil.getScreenWidth(context.getApplicationContext());
        // Both sides are read so the width can use the shorter one, which gives the same result
        // whichever way the screen is turned.
        int screenHeight = DisplayUtil.getScreenHeight(context.getApplicationContext());
        // Width example: on a 1080 by 1920 pixel screen where 60dp converts to 180px, min(1080,
        // 1920) - 180 = 900px; the height is 240dp converted to pixels.
        param
                .setTitleSize(18)
                .setTitleColor(0xFF4A4A4A)
                .setContentColor(0xFF7E8086)
                .setContentSize(15)
                .setBtnTextColor1(0xFF9B9B9B)
                .setBtnBg1(R.drawable.base_bg_fillet_new_common_dialog_bottom_left)
                .setBtnTextSize1(16)
                .setBtnTextColor2(0xFF4A4A4A)
                .setBtnBg2(R.drawable.base_bg_fillet_new_common_dialog_bottom_right)
                .setBtnTextSize2(16)
                .setDialogSize((screenWidth < screenHeight ? screenWidth : screenHeight) - DpToPxUtil.dip2px(context.getApplicationContext(), 60.0F), DpToPxUtil.dip2px(context.getApplicationContext(), 240.0F));
        return param;
    }

    /**
     * 无标题、两个按钮
     */
    public static MessageDialogConfig getNoTitleStyleMessageDialog(Context context, MessageDialogConfig param) {

        // 设置　dialog　大小
        int screenWidth = DisplayUtil.getScreenWidth(context.getApplicationContext());
        int screenHeight = DisplayUtil.getScreenHeight(context.getApplicationContext());
        // No title fields are set here, so titleSize and titleColor keep whatever the config
        // already held; content is centred and the height drops to 160dp.
        param
                .setContentColor(0xFF7E8086)
                .setContentSize(16)
                .setContentGravity(Gravity.CENTER)
                .setBtnTextColor1(0xFF9B9B9B)
                .setBtnBg1(R.drawable.base_bg_fillet_new_common_dialog_bottom_left)
                .setBtnTextSize1(17)
                .setBtnTextColor2(0xFF4A4A4A)
                .setBtnBg2(R.drawable.base_bg_fillet_new_common_dialog_bottom_right)
                .setBtnTextSize2(17)
                .setDialogSize((screenWidth < screenHeight ? screenWidth : screenHeight) - DpToPxUtil.dip2px(context.getApplicationContext(), 60.0F), DpToPxUtil.dip2px(context.getApplicationContext(), 160.0F));
        return param;
    }

    /**
     * 无标题、两个按钮，内容垂直居中
     */
    public static MessageDialogConfig getNoTitleStyle2MessageDialog(Context context, MessageDialogConfig param) {

        // 设置　dialog　大小
        int screenWidth = DisplayUtil.getScreenWidth(context.getApplicationContext());
        int screenHeight = DisplayUtil.getScreenHeight(context.getApplicationContext());
        // Same as the no-title preset except content size 15 and Gravity.CENTER_VERTICAL, which
        // centres only vertically.
        param
                .setContentColor(0xFF7E8086)
                .setContentSize(15)
                .setContentGravity(Gravity.CENTER_VERTICAL)
                .setBtnTextColor1(0xFF9B9B9B)
                .setBtnBg1(R.drawable.base_bg_fillet_new_common_dialog_bottom_left)
                .setBtnTextSize1(17)
                .setBtnTextColor2(0xFF4A4A4A)
                .setBtnBg2(R.drawable.base_bg_fillet_new_common_dialog_bottom_right)
                .setBtnTextSize2(17)
                .setDialogSize((screenWidth < screenHeight ? screenWidth : screenHeight) - DpToPxUtil.dip2px(context.getApplicationContext(), 60.0F), DpToPxUtil.dip2px(context.getApplicationContext(), 160.0F));
        return param;
    }

    /**
     * 标题、一个按钮
     */
    public static MessageDialogConfig getSingleBtnStyleMessageDialog(Context context, MessageDialogConfig param) {

        // 设置　dialog　大小
        int screenWidth = DisplayUtil.getScreenWidth(context.getApplicationContext());
        int screenHeight = DisplayUtil.getScreenHeight(context.getApplicationContext());
        // Sets only button 1 fields, so button 2 text, colors and background stay as the caller
        // left them; content gets a fixed background color and Gravity.NO_GRAVITY.
        param
                .setTitleSize(18)
                .setTitleColor(0xFF4A4A4A)
                .setContentColor(0xFF7E8086)
                .setContentSize(15)
                .setContentBg(0xFFF6F8FB)
                .setContentGravity(Gravity.NO_GRAVITY)
                .setBtnTextColor1(0xFF4A4A4A)
                .setBtnBg1(R.drawable.base_bg_fillet_haft_bottom_dee2e8)
                .setBtnTextSize1(16)
                .setDialogSize((screenWidth < screenHeight ? screenWidth : screenHeight) - DpToPxUtil.dip2px(context.getApplicationContext(), 60.0F), DpToPxUtil.dip2px(context.getApplicationContext(), 240.0F));
        return param;
    }

    /**
     * 标题、两个按钮
     */
    public static MessageDialogConfig getDefaultStyle2MessageDialog(Context context, MessageDialogConfig param) {

        // 设置　dialog　大小
        int screenWidth = DisplayUtil.getScreenWidth(context.getApplicationContext());
        int screenHeight = DisplayUtil.getScreenHeight(context.getApplicationContext());
        // Differs from the default preset by a content background, centred content, 17sp buttons
        // and a 188dp height.
        param
                .setTitleSize(18)
                .setTitleColor(0xFF4A4A4A)
                .setContentColor(0xFF7E8086)
                .setContentSize(15)
                .setContentBg(0xFFF6F8FB)
                .setContentGravity(Gravity.CENTER)
                .setBtnTextColor1(0xFF9B9B9B)
                .setBtnBg1(R.drawable.base_bg_fillet_new_common_dialog_bottom_left)
                .setBtnTextSize1(17)
                .setBtnTextColor2(0xFF4A4A4A)
                .setBtnBg2(R.drawable.base_bg_fillet_new_common_dialog_bottom_right)
                .setBtnTextSize2(17)
                .setDialogSize((screenWidth < screenHeight ? screenWidth : screenHeight) - DpToPxUtil.dip2px(context.getApplicationContext(), 60.0F), DpToPxUtil.dip2px(context.getApplicationContext(), 188.0F));
        return param;
    }

    /**
     * 标题、一个按钮，自定义内容
     */
    public static CustomDialogConfig getSingleBtnStyleCustomDialog(Context context, CustomDialogConfig param) {

        // 设置　dialog　大小
        int screenWidth = DisplayUtil.getScreenWidth(context.getApplicationContext());
        int screenHeight = DisplayUtil.getScreenHeight(context.getApplicationContext());
        // Custom-content counterpart of the single-button message preset, with the same title,
        // button 1, content background and size values; there are no content text settings, since
        // the body comes from a layout.
        param
                .setTitleSize(18)
                .setTitleColor(0xFF4A4A4A)
                .setContentBg(0xFFF6F8FB)
                .setBtnTextColor1(0xFF4A4A4A)
                .setBtnBg1(R.drawable.base_bg_fillet_haft_bottom_dee2e8)
                .setBtnTextSize1(16)
                .setDialogSize((screenWidth < screenHeight ? screenWidth : screenHeight) - DpToPxUtil.dip2px(context.getApplicationContext(), 60.0F), DpToPxUtil.dip2px(context.getApplicationContext(), 240.0F));
        return param;
    }

}
