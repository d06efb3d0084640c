package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.brivitor.libcommon.listener.IPickerViewData;
import com.brivitor.libcommon.listener.LoopViewGestureListener;
import com.brivitor.libcommon.listener.OnItemSelectedListener;
import com.brivitor.libcommon.listener.WheelAdapter;

/**
 * 滚轮：竖直滚动的选择列，中间一行为选中项，上下两条分割线标出选中区。
 * 拖动或甩动后自动停在最近的一项，并回调 {@link OnItemSelectedListener}。
 * 项为 {@link IPickerViewData} 时显示 getPickerViewText()，否则显示 toString()。
 */
public class WheelView extends View {
    /**
     * 分割线样式：FILL 横贯整列，WRAP 只比选中文字略宽
     */
    public enum DividerType {
        FILL, WRAP
    }

    /**
     * Rows drawn: the selected one plus three above and three below.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.0f;
    private static final int SETTLE_DURATION = 200;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private DividerType dividerType = DividerType.FILL;
    private float itemHeight;
    /**
     * Scroll position in pixels: item i is selected when totalScrollY == i * itemHeight.
     */
    private int totalScrollY;
    private int selectedItem = -1;
    private float lastY;
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintOuter.setColor(0xFFA8A8A8);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF2A2A2A);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setTextSize(18);
    }

    /**
     * 文字大小（sp）
     */
    public void setTextSize(float sp) {
        float px = sp * getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        int selected = getCurrentItem();
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        itemHeight = (fm.descent - fm.ascent) * LINE_SPACING;
        totalScrollY = (int) (selected * itemHeight);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType == null ? DividerType.FILL : dividerType;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * 设置数据并选中第一项
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        totalScrollY = 0;
        selectedItem = count() > 0 ? 0 : -1;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * 直接选中某一项（超出范围时取最近的一项），不回调监听
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        int clamped = Math.max(0, Math.min(index, count() - 1));
        totalScrollY = (int) (clamped * itemHeight);
        selectedItem = count() > 0 ? clamped : -1;
        invalidate();
    }

    /**
     * 当前选中项的位置；没有数据时为 0
     */
    public int getCurrentItem() {
        if (count() == 0 || itemHeight <= 0) {
            return 0;
        }
        int index = Math.round(totalScrollY / itemHeight);
        return Math.max(0, Math.min(index, count() - 1));
    }

    /**
     * 以给定竖直速度（像素/秒，向下为正）甩动，停下后对齐到最近的一项
     */
    public void scrollBy(float velocityY) {
        scroller.forceFinished(true);
        settling = false;
        scroller.fling(0, totalScrollY, 0, (int) -velocityY, 0, 0, 0, maxScroll());
        postInvalidateOnAnimation();
    }

    private int maxScroll() {
        return (int) (Math.max(0, count() - 1) * itemHeight);
    }

    private void settle() {
        int target = (int) (getCurrentItem() * itemHeight);
        settling = true;
        if (target == totalScrollY) {
            onSettled();
        } else {
            scroller.startScroll(0, totalScrollY, 0, target - totalScrollY, SETTLE_DURATION);
            postInvalidateOnAnimation();
        }
    }

    private void onSettled() {
        settling = false;
        int index = getCurrentItem();
        if (count() > 0 && index != selectedItem) {
            selectedItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            totalScrollY = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                if (settling) {
                    onSettled();
                } else {
                    settle();
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += (int) (lastY - event.getY());
                totalScrollY = Math.max(0, Math.min(totalScrollY, maxScroll()));
                lastY = event.getY();
                invalidate();
                break;
            default:
                // ACTION_UP without a fling (or a tap): snap to the nearest row.
                if (!fling && scroller.isFinished()) {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize((int) (itemHeight * 3), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        float centerX = getWidth() / 2f;
        int total = count();
        if (total > 0) {
            float position = totalScrollY / itemHeight;
            int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
            int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
            Paint.FontMetrics fm = paintCenter.getFontMetrics();
            float baselineOffset = -(fm.ascent + fm.descent) / 2;
            for (int i = Math.max(0, first); i <= Math.min(total - 1, last); i++) {
                float y = centerY + (i - position) * itemHeight;
                String text = textOf(adapter.getItem(i));
                boolean center = Math.abs(y - centerY) < itemHeight / 2;
                Paint paint = center ? paintCenter : paintOuter;
                // Rows fade toward the top and bottom edges.
                float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
                paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
                canvas.drawText(text, centerX, y + baselineOffset, paint);
            }
            paintCenter.setAlpha(255);
            paintOuter.setAlpha(255);
        }
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && total > 0) {
            String text = textOf(adapter.getItem(getCurrentItem()));
            paintCenter.getTextBounds(text, 0, text.length(), textBounds);
            float half = textBounds.width() / 2f + itemHeight / 4;
            left = Math.max(0, centerX - half);
            right = Math.min(getWidth(), centerX + half);
        }
        canvas.drawLine(left, top, right, top, paintDivider);
        canvas.drawLine(left, bottom, right, bottom, paintDivider);
    }

}
