package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * 嵌在可滑动父容器（ViewPager、ScrollView）里的 RecyclerView：手势方向上自己还能滚动时不让父容器拦截，
 * 滚到头或手势是另一方向时交还给父容器。
 */
public class InnerRecyclerView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public InnerRecyclerView(Context context) {
        this(context, null);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Claims the gesture at once, so the parent cannot intercept before the
                    // direction is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // Distances are measured from the down point. Until either axis passes the
                    // slop, the choice made on ACTION_DOWN stands.
                    if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        break;
                    }
                    boolean canScroll;
                    // The dominant axis decides. For example, dx = -30 and dy = 10 counts as
                    // horizontal, and the parent keeps out only if the list can still scroll
                    // toward the end.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // Finger moving right means content scrolls toward the start.
                        canScroll = canScrollHorizontally(dx > 0 ? -1 : 1);
                    } else {
                        canScroll = canScrollVertically(dy > 0 ? -1 : 1);
                    }
                    parent.requestDisallowInterceptTouchEvent(canScroll);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Hands control back so the next gesture starts from a clean state.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
