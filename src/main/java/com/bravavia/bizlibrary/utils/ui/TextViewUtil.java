/*
 * Shortens text with a trailing "..." until its measured width fits the TextView.
 */
package com.bravavia.bizlibrary.utils.ui;

import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtil {
    /**
     * Returns "" for a null view or empty text, and the text unchanged before layout (width 0) or
     * when it already fits.
     */
    public static String getStringNotTooLong(@Nullable TextView textView, @Nullable String before) {
        if (textView == null || TextUtils.isEmpty(before)) {
            return "";
        }
        //这些条件都没赋值，因此如果宽度等于0
        if (textView.getWidth() == 0) {
            return before;
        }
        Paint mPaint;
        mPaint = textView.getPaint();
        Rect rect = new Rect();
        mPaint.getTextBounds(before, 0, before.length(), rect);
        int width = rect.width();
        if(width <= textView.getWidth()){
            return before;
        }
        // rect still holds the full text's width, so the loop body runs at least once before this
        // candidate is measured. For example, "abcdef" becomes "abcde..." and then "abcd...",
        // which is the first string actually measured.
        String changesAfter = before.substring(0, before.length() - 1) + "...";
        while (rect.width() > textView.getWidth()) {
            int length=changesAfter.length();
            // Once fewer than four characters remain, the loop stops and returns the current
            // string even if it is still too wide.
            if(length < 4){
                break;
            }
            changesAfter = changesAfter.substring(0, length-4) + "...";
            mPaint.getTextBounds(changesAfter, 0, changesAfter.length(), rect);
        }
        return changesAfter;
    }
}
