/*
 * Replacement of the XRefreshView pull-to-refresh library, written from this project's calls; not
 * the library's own code. A container that holds the content view(s) given in the layout and an
 * optional header view (setCustomHeaderView). When the content is at its top, a downward drag
 * pulls the content and the header down; released beyond the header's height it starts a refresh
 * (listener.onRefresh(true)), else it springs back. startRefresh()/setAutoRefresh start a refresh
 * from code (listener.onRefresh(false)); stopRefresh ends it, keeps the finished header shown for
 * the pinned time, then hides it. A header that implements RefreshHeader is told every state
 * change; content that implements TopScrollChecker decides itself whether it can still scroll
 * up. Children are laid out as in a FrameLayout: give it one content child (a list, a scroll
 * view, ...).
 */
package com.andview.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andview.refreshview.header.RefreshHeader;
import com.andview.refreshview.scroll.TopScrollChecker;

public class XRefreshView extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_FINISHED = 3;

    /** Pull distance that triggers a refresh when there is no header to measure, in dp. */
    private static final int DEFAULT_TRIGGER_DP = 60;
    /** The content moves by this share of the finger's travel. */
    private static final float DRAG_RATE = 0.5f;
    private static final long SCROLL_BACK_MS = 250L;

    private final int touchSlop;
    private View headerView;
    private SimpleXRefreshListener listener;
    private int state = STATE_NORMAL;
    private int offset;
    private int pinnedTime = 1000;
    private boolean autoRefresh;
    private boolean autoRefreshDone;
    private boolean moveForHorizontal;
    private boolean interceptDisallowed;

    private float downX;
    private float downY;
    private int dragStartOffset;
    private boolean dragging;
    private boolean horizontalGesture;
    private ValueAnimator animator;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- settings ----

    /**
     * Puts the view above the content as the refresh header (replacing an earlier one). It stays
     * hidden above the top edge until pulled down.
     */
    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP));
            if (header instanceof RefreshHeader) {
                ((RefreshHeader) header).onStateNormal();
            }
            applyOffset(offset);
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    /** Starts one refresh by itself as soon as the view is shown (at once if it is shown). */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        autoRefreshDone = false;
        if (autoRefresh && isAttachedToWindow()) {
            runAutoRefresh();
        }
    }

    /** How long, in ms, the finished header stays shown after stopRefresh before it hides. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = Math.max(0, pinnedTime);
    }

    /**
     * When true, a gesture that starts sideways is left to the children (for example a pager) for
     * its whole length and never pulls the header.
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** While true, this view never takes a gesture from its children. */
    public void disallowInterceptTouchEvent(boolean disallow) {
        interceptDisallowed = disallow;
    }

    // ---- refresh ----

    /** Shows the header and starts a refresh, unless one is running. */
    public void startRefresh() {
        if (state == STATE_REFRESHING) {
            return;
        }
        beginRefresh(false);
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /**
     * Ends the running refresh: the header shows the finished state (success or not) for the
     * pinned time, then springs back.
     */
    public void stopRefresh(boolean success) {
        if (state != STATE_REFRESHING) {
            if (state != STATE_FINISHED && offset > 0 && !dragging) {
                animateOffsetTo(0, null);
            }
            return;
        }
        setState(STATE_FINISHED);
        RefreshHeader header = refreshHeader();
        if (header != null) {
            header.onStateFinish(success);
            if (success) {
                header.setRefreshTime(System.currentTimeMillis());
            }
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_FINISHED) {
                    return;
                }
                animateOffsetTo(0, new Runnable() {
                    @Override
                    public void run() {
                        if (state == STATE_FINISHED) {
                            setState(STATE_NORMAL);
                        }
                    }
                });
            }
        }, pinnedTime);
    }

    private void beginRefresh(boolean pulledDown) {
        setState(STATE_REFRESHING);
        animateOffsetTo(triggerHeight(), null);
        if (listener != null) {
            listener.onRefresh(pulledDown);
        }
    }

    private void runAutoRefresh() {
        if (autoRefreshDone) {
            return;
        }
        autoRefreshDone = true;
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefresh) {
            runAutoRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || interceptDisallowed) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                horizontalGesture = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    return true;
                }
                if (horizontalGesture || state == STATE_REFRESHING || state == STATE_FINISHED) {
                    return false;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (moveForHorizontal && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontalGesture = true;
                    return false;
                }
                if (dy > touchSlop && Math.abs(dy) > Math.abs(dx) && !contentCanScrollUp()) {
                    startDrag(ev.getY());
                    return true;
                }
                return false;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the gesture: follow it from here if the content is at its top.
                downX = ev.getX();
                downY = ev.getY();
                return isEnabled() && state != STATE_REFRESHING && state != STATE_FINISHED
                        && !contentCanScrollUp();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && state != STATE_REFRESHING
                            && state != STATE_FINISHED) {
                        startDrag(ev.getY());
                    } else {
                        return true;
                    }
                }
                int target = dragStartOffset + (int) ((ev.getY() - downY) * DRAG_RATE);
                applyOffset(Math.max(0, target));
                setState(offset >= triggerHeight() ? STATE_READY : STATE_NORMAL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= triggerHeight() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        beginRefresh(true);
                    } else {
                        setState(STATE_NORMAL);
                        animateOffsetTo(0, null);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float y) {
        dragging = true;
        downY = y;
        dragStartOffset = offset;
        if (animator != null) {
            animator.cancel();
        }
        RefreshHeader header = refreshHeader();
        if (header != null) {
            header.show();
        }
    }

    /** Whether any content child can still scroll towards its top. */
    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            boolean canScroll = child instanceof TopScrollChecker
                    ? ((TopScrollChecker) child).canScrollUp()
                    : child.canScrollVertically(-1);
            if (canScroll) {
                return true;
            }
        }
        return false;
    }

    // ---- offset, header, states ----

    private int triggerHeight() {
        RefreshHeader header = refreshHeader();
        int height = header != null ? header.getHeaderHeight() : 0;
        if (height <= 0 && headerView != null) {
            height = headerView.getMeasuredHeight();
        }
        if (height <= 0) {
            height = (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density + 0.5f);
        }
        return height;
    }

    private RefreshHeader refreshHeader() {
        return headerView instanceof RefreshHeader ? (RefreshHeader) headerView : null;
    }

    /** Moves the content down by the offset and the header with it (its bottom at the offset). */
    private void applyOffset(int newOffset) {
        offset = newOffset;
        int headerHeight = headerView != null && headerView.getMeasuredHeight() > 0
                ? headerView.getMeasuredHeight() : triggerHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.setTranslationY(newOffset - headerHeight);
            } else {
                child.setTranslationY(newOffset);
            }
        }
        if (headerView != null) {
            headerView.setVisibility(newOffset > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        double fraction = (double) newOffset / triggerHeight();
        RefreshHeader header = refreshHeader();
        if (header != null) {
            header.onHeaderMove(fraction, newOffset, triggerHeight());
        }
        if (listener != null) {
            listener.onHeaderMove(fraction, newOffset);
        }
    }

    private void animateOffsetTo(final int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            afterMove(target, end);
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(SCROLL_BACK_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    afterMove(target, end);
                }
            }
        });
        animator.start();
    }

    private void afterMove(int target, Runnable end) {
        if (offset != target) {
            applyOffset(target);
        }
        if (target == 0) {
            RefreshHeader header = refreshHeader();
            if (header != null) {
                header.hide();
            }
        }
        if (end != null) {
            end.run();
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        RefreshHeader header = refreshHeader();
        if (header == null) {
            return;
        }
        switch (newState) {
            case STATE_NORMAL:
                header.onStateNormal();
                break;
            case STATE_READY:
                header.onStateReady();
                break;
            case STATE_REFRESHING:
                header.show();
                header.onStateRefreshing();
                break;
            default:
                break;
        }
    }

    /**
     * Listener of the refresh (the library's simple listener class): every method does nothing
     * unless overridden.
     */
    public static class SimpleXRefreshListener {

        /**
         * A refresh starts: isPullDown is true when the user pulled the header down, false when
         * startRefresh() or auto refresh started it. Call stopRefresh when done.
         */
        public void onRefresh(boolean isPullDown) {
        }

        /** The header moved: fraction of the trigger height pulled, and the offset in pixels. */
        public void onHeaderMove(double fraction, int offsetY) {
        }
    }
}
