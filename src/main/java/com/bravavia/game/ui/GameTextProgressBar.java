package com.bravavia.game.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.brivitor.libcommon.uiutil.widget.TextProgressBar;

/**
 * 游戏列表里的下载进度按钮：圆角边框，已下载部分填充，中间是状态文字。
 * <ul>
 * <li>状态 0：等待中，文字 "等待"</li>
 * <li>状态 1：暂停，文字 "继续"</li>
 * <li>状态 2：下载中，文字为百分比，例如 "45%"</li>
 * </ul>
 * The drawing of {@link TextProgressBar} in the game's red, with progress 0..100. The text colour
 * and size can be set by the list (setTextColor / setTextSize, size in pixels); the filled part
 * draws its text in white once it covers the middle.
 */
public class GameTextProgressBar extends TextProgressBar {
    private static final int COLOR_PROGRESS = 0xFFF96D6F;
    private static final int COLOR_TRACK = 0xFFFDECEC;

    public GameTextProgressBar(Context context) {
        this(context, null);
    }

    public GameTextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The first colour is the one setTextColor later replaces. The second, the track, is
        // always COLOR_TRACK.
        setColors(COLOR_PROGRESS, COLOR_TRACK);
    }

    /** The colour of the text, the border and the filled part. */
    public void setTextColor(int color) {
        // Only the first colour changes. The track is reset to COLOR_TRACK on every call.
        setColors(color, COLOR_TRACK);
    }

    /** Text size in pixels. */
    public void setTextSize(int px) {
        // Zero or negative sizes are ignored and the current size stays. invalidate() only
        // redraws; the view is not measured again.
        if (px > 0) {
            textPaint.setTextSize(px);
            invalidate();
        }
    }
}
