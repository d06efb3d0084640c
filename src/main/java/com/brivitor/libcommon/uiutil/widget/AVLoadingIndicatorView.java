package com.brivitor.libcommon.uiutil.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brivitor.libcommon.commonutil.Rlog;

/**
 * 加载动画：三个依次缩放的圆点（BallPulseIndicator）。可见且附着到窗口时播放，否则停止。
 */
public class AVLoadingIndicatorView extends View {
    /**
     * The only indicator this view draws; other names fall back to it.
     */
    private static final String BALL_PULSE = "BallPulseIndicator";
    /**
     * One full pulse of all three balls takes this long; the animator repeats it without end.
     */
    private static final long CYCLE_MS = 750;
    /**
     * Each ball starts a third of a cycle after the previous one.
     */
    private static final float[] PHASES = {0f, 1f / 3, 2f / 3};
    private static final int DEFAULT_COLOR = 0xFFFF8A00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ValueAnimator animator;
    private float fraction;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(DEFAULT_COLOR);
    }

    /**
     * 按名称选择动画，例如 "BallPulseIndicator"；不认识的名称记日志并使用 BallPulseIndicator
     */
    public void setIndicator(String indicatorName) {
        // The name is only checked for the log; every name draws the same ball pulse.
        if (!BALL_PULSE.equals(indicatorName)) {
            Rlog.w("AVLoadingIndicatorView", "unknown indicator " + indicatorName + ", using " + BALL_PULSE);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size 48 x 16 dp: radius = min((48 - 8) / 6, 16 / 2), about 6.67 dp, so three
        // balls fit with 4 dp gaps.
        int w = resolveSize((int) (48 * density), widthMeasureSpec);
        int h = resolveSize((int) (16 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = 4 * density;
        // The width must hold six radii (three diameters) plus two gaps; the height limits the
        // radius to half of it.
        float radius = Math.min((getWidth() - spacing * 2) / 6f, getHeight() / 2f);
        // Nothing is drawn before layout or when the view is too small for three balls.
        if (radius <= 0) {
            return;
        }
        // This starting x puts the middle ball on the horizontal centre, since x + 2 * radius +
        // spacing equals getWidth() / 2.
        float x = getWidth() / 2f - radius * 2 - spacing;
        float y = getHeight() / 2f;
        for (int i = 0; i < PHASES.length; i++) {
            // Scale goes 1 -> 0.3 -> 1 over a cycle, shifted per ball.
            float t = (fraction + PHASES[i]) % 1f;
            // At fraction 0 the scales are 1, about 0.53 and about 0.53, because t is 0, 1/3 and
            // 2/3.
            float scale = 0.3f + 0.7f * Math.abs(1f - 2f * t);
            canvas.drawCircle(x + i * (radius * 2 + spacing), y, radius * scale, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before super, so the animator no longer invalidates a detached view.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // isShown also checks the ancestors, so hiding a parent stops the animation too.
        if (isAttachedToWindow() && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // Attach and visibility changes can both call this, and this check keeps a second animator
        // from stacking on the first.
        if (animator != null && animator.isStarted()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            // After cancel, dropping the reference lets the next start build a fresh animator.
            // fraction keeps its last value until then.
            animator.cancel();
            animator = null;
        }
    }
}
