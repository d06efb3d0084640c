package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 带文字的下载进度按钮：圆角边框，已完成部分填充主题色，中间显示状态文字。
 * <ul>
 * <li>状态 0：等待中，文字 "等待"</li>
 * <li>状态 1：暂停或未开始，文字 "继续"</li>
 * <li>状态 2：下载中，文字为百分比，例如 "45%"</li>
 * </ul>
 * Subclasses may give other colours ({@link #setColors}).
 */
public class TextProgressBar extends View {
    public static final int STATE_WAITING = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_DOWNLOADING = 2;

    private static final int COLOR_PROGRESS = 0xFFFF8A00;
    private static final int COLOR_TRACK = 0xFFFFF1E0;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    protected final float density;
    private int max = 100;
    private float progress = 0;
    private int stateType = STATE_WAITING;
    private int progressColor = COLOR_PROGRESS;
    private int trackColor = COLOR_TRACK;

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(COLOR_PROGRESS);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The colour of the text, the border and the filled part, and the colour of the unfilled track.
     */
    protected void setColors(int progressColor, int trackColor) {
        this.progressColor = progressColor;
        this.trackColor = trackColor;
        borderPaint.setColor(progressColor);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max <= 0 ? 100 : max;
        invalidate();
    }

    /**
     * 进度，按 max 计，超出范围时截到 0..max
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * @param stateType {@link #STATE_WAITING}、{@link #STATE_PAUSED} 或 {@link #STATE_DOWNLOADING}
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
                return String.format(Locale.CHINA, "%d%%", (int) (progress * 100 / max));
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
        fillPaint.setColor(trackColor);
        canvas.drawRoundRect(rect, corner, corner, fillPaint);
        if (progress > 0) {
            int save = canvas.save();
            canvas.clipRect(rect.left, rect.top, rect.left + rect.width() * progress / max, rect.bottom);
            fillPaint.setColor(progressColor);
            canvas.drawRoundRect(rect, corner, corner, fillPaint);
            canvas.restoreToCount(save);
        }
        canvas.drawRoundRect(rect, corner, corner, borderPaint);
        // White text reads on the filled part, the bar's colour on the track.
        textPaint.setColor(progress * 2 >= max ? Color.WHITE : progressColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(getText(), rect.centerX(), baseline, textPaint);
    }
}
