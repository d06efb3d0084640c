/*
 * An AppCompatEditText that reports the end of a touch to a listener and measures how its current
 * text fits a given pixel width. On ACTION_UP it chooses between a long-click and a plain-click
 * callback. The long-click flag is set from outside through setLongClickTriggered, so it must be
 * set before the finger lifts. Both width helpers depend on measureTextWidth, which yields 0 until
 * the view has a nonzero width.
 */
package com.bravavia.device.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brivitor.libcommon.commonutil.Rlog;

public class CursorEditText extends AppCompatEditText {
    /**
     * Set from outside and reset after each ACTION_UP that is reported.
     */
    private boolean longClickTriggered = false;
    private boolean touchDown = false;
    private ClickActionUpListener clickActionUpListener;

    public CursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Rlog.d("CursorEditText", "onSelectionChanged: " + selStart + ", " + selEnd);
    }

    public void setLongClickTriggered(boolean longClickTriggered) {
        this.longClickTriggered = longClickTriggered;
    }

    public void setClickActionUpListener(ClickActionUpListener clickActionUpListener) {
        this.clickActionUpListener = clickActionUpListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch state is only recorded here, and the event still reaches the superclass below, so
        // normal cursor and selection handling go on.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown = true;
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            // Long click takes precedence: with both flags set, only onLongClickActionUp fires. An
            // ACTION_UP with neither flag set reports nothing and leaves both flags as they are.
            if(longClickTriggered) {
                if(clickActionUpListener != null) {
                    clickActionUpListener.onLongClickActionUp(event.getRawX(), event.getRawY());
                }
                longClickTriggered = false;
                touchDown = false;
            } else if(touchDown) {
                if(clickActionUpListener != null) {
                    clickActionUpListener.onClickActionUp(event.getRawX(), event.getRawY());
                }
                longClickTriggered = false;
                touchDown = false;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 获取文本框内的文本在给定的宽度内能容纳的字符的数量
     */
    public int getCharCountWithinWidth(int longestWidth) {
        // Null text or a zero limit gives 0 without measuring.
        if(getText() == null || longestWidth == 0) {
            return 0;
        }
        String string = getText().toString();
        if(string.length() == 0) {
            return 0;
        }

        int textLength = measureTextWidth(string);
        Rlog.d("CursorEditText", "textLength=" + textLength + ",textSize=" + string.length());

        String subString;
        int loopLength;
        int fitCharCount = 0;
        // Grows a prefix one character at a time and stops at the first prefix whose width reaches
        // the limit. For example, with prefixes measuring 10, 20 and 30 px and a limit of 25, the
        // result is 2. A prefix exactly as wide as the limit counts as not fitting. Before layout
        // every prefix measures 0, so a positive limit returns the whole length.
        for(int i = 1; i <= string.length(); i++) {
            subString = string.substring(0, i);
            loopLength = measureTextWidth(subString);
            Rlog.d("CursorEditText", "loopLength=" + loopLength);
            if(loopLength < longestWidth) {
                fitCharCount ++;
                continue;
            } else {
                break;
            }
        }
        return fitCharCount;
    }

    /**
     * 获取文本框内的文本超出长宽这么多的宽度
     */
    public int getOverflowLength(int longestWidth) {
        if(getText() == null || getText().length() == 0) {
            return 0;
        }
        String string = getText().toString();
        int textLength = measureTextWidth(string);
        // Negative when the text fits: 120 px of text against a 100 px limit gives 20, and against
        // 150 px gives -30.
        return textLength - longestWidth;
    }

    /**
     * 计算指定的字符串渲染于EditText中长度为多少像素
     */
    private int measureTextWidth(@Nullable String text) {
        if(TextUtils.isEmpty(text)) {
            return 0;
        }
        // Before layout the view has no width, so callers see every string as 0 px wide.
        if(getWidth() == 0) {
            return 0;
        }
        Paint paint = getPaint();
        Rect rect = new Rect();
        // getTextBounds returns the tight bounding box of the drawn glyphs, which can differ from
        // the advance width that Paint.measureText gives.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    public interface ClickActionUpListener{
        void onLongClickActionUp(float rawX, float rawY);
        void onClickActionUp(float rawX, float rawY);
    }
}
