package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角 ImageView：内容按圆角裁剪（如云手机截图、广告图），默认 8dp
 */
public class RoundImageView extends AppCompatImageView {
    private static final float DEFAULT_RADIUS_DP = 8f;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is kept in pixels. For example, the default 8 dp is 24 px at density 3.
        radius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 设置圆角半径
     *
     * @param radiusDp 半径（dp）
     */
    public void setBorderRadius(int radiusDp) {
        // The path is rebuilt from the current rect. Before the first size change that rect is
        // empty, and onSizeChanged rebuilds the path later.
        radius = radiusDp * getResources().getDisplayMetrics().density;
        updatePath();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        updatePath();
    }

    private void updatePath() {
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip from reaching anything drawn after onDraw. Only the
        // image is clipped; the background is drawn before onDraw and keeps square corners.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
