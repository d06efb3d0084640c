/*
 * Colors part of a TextView's text by wrapping the text in a SpannableStringBuilder with one
 * ForegroundColorSpan and setting that on the view.
 */
package com.bravavia.task;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 更改TextView部分文字颜色的工具类
 */

public class TextHighlighter {
    /**
     * 改变部分文字颜色通用工具方法
     *
     * @param textView   文本视图
     * @param text       源文本内容
     * @param startIndex 开始位置索引
     * @param operateLen 操作长度
     * @param colorId    文字颜色
     */
    public static void highlightText(TextView textView, String text, int startIndex, int operateLen, int colorId) {
        if (textView == null || TextUtils.isEmpty(text) || startIndex >= text.length()) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The end is clamped to the text length: for six characters, startIndex 2 and operateLen
        // 10 color characters 2 through 5.
        int endIndex = startIndex + operateLen;
        if (endIndex > text.length()) {
            endIndex = text.length();
        }
        // colorId is passed straight to the span as its color value.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorId);
        // Text later inserted at the span's end takes the color, but text inserted at its start
        // does not.
        ssb.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(ssb);
    }
}
