package com.bravavia.game.ui;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * The wide download bar at the bottom of the game detail page: the same drawing as
 * {@link GameTextProgressBar}, with longer texts ("等待下载", "继续下载 45%", "下载中 45%") and
 * a larger default text. Tapping it pauses or resumes (the page's click listener).
 */
public class DownloadProgressBar extends GameTextProgressBar {

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 15 scaled pixels, so the size follows the user's font scale. It is set after super() so
        // it replaces the parent's default size.
        textPaint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public String getText() {
        switch (getStateType()) {
            case STATE_DOWNLOADING:
                // Progress is truncated: 45.9 shows as "45%". The fixed locale keeps the digits
                // the same whatever the device language.
                return String.format(Locale.CHINA, "下载中 %d%%", (int) getProgress());
            case STATE_PAUSED:
                return String.format(Locale.CHINA, "继续下载 %d%%", (int) getProgress());
            default:
                return "等待下载";
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 240 x 44 dp, e.g. 480 x 88 px at density 2. resolveSize keeps an exact size as
        // given and caps the request at an at-most size.
        int w = resolveSize((int) (240 * density), widthMeasureSpec);
        int h = resolveSize((int) (44 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }
}
