package com.bravavia.game.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 游戏列表里的下载进度按钮：圆角边框，已下载部分填充，中间是状态文字。
 * <ul>
 * <li>状态 0：等待中，文字 "等待"</li>
 * <li>状态 1：暂停，文字 "继续"</li>
 * <li>状态 2：下载中，文字为百分比，例如 "45%"</li>
 * </ul>
 * Progress is 0..100. The text colour and size can be set by the list (setTextColor / setTextSize,
 * size in pixels); the filled part draws its text in white once it covers the middle.
 */
public class GameTextProgressBar extends View {
    public static final int STATE_WAITING = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_DOWNLOADING = 2;

    private static final int COLOR_PROGRESS = 0xFFF96D6F;
    private static final int COLOR_TRACK = 0xFFFDECEC;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    protected final float density;
    private float progress = 0;
    private int stateType = STATE_WAITING;
    private int textColor = COLOR_PROGRESS;
    private int progressColor = COLOR_PROGRESS;

    public GameTextProgressBar(Context context) {
        this(context, null);
    }

    public GameTextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(COLOR_PROGRESS);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The colour of the text, the border and the filled part. */
    public void setTextColor(int color) {
        textColor = color;
        progressColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(int px) {
        if (px > 0) {
            textPaint.setTextSize(px);
            invalidate();
        }
    }

    /** Percent 0..100; values outside are cut to that range. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * @param stateType {@link #STATE_WAITING}, {@link #STATE_PAUSED} or {@link #STATE_DOWNLOADING}
     */
    public void setStateType(int stateType) {
        this.stateType = stateType;
        invalidate();
    }

    public int getStateType() {
        return stateType;
    }

    /** The text shown for the current state. */
    public String getText() {
        switch (stateType) {
            case STATE_DOWNLOADING:
                return String.format(Locale.CHINA, "%d%%", (int) progress);
            case STATE_PAUSED:
                return "继续";
            default:
                return "等待";
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize((int) (64 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        float corner = rect.height() / 2;
        fillPaint.setColor(COLOR_TRACK);
        canvas.drawRoundRect(rect, corner, corner, fillPaint);
        if (progress > 0) {
            int save = canvas.save();
            canvas.clipRect(rect.left, rect.top, rect.left + rect.width() * progress / 100f, rect.bottom);
            fillPaint.setColor(progressColor);
            canvas.drawRoundRect(rect, corner, corner, fillPaint);
            canvas.restoreToCount(save);
        }
        canvas.drawRoundRect(rect, corner, corner, borderPaint);
        textPaint.setColor(progress >= 50 ? Color.WHITE : textColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(getText(), rect.centerX(), baseline, textPaint);
    }
}
