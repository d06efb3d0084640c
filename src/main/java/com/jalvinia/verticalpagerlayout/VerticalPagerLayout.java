package com.jalvinia.verticalpagerlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical pager whose pages are its children, stacked from top to bottom. Pages may be shorter
 * than the layout (a panel, an ad list) or fill it (MATCH_PARENT). A drag moves the pages, a
 * release settles on a page; pulling past the first or last page gives a damped over-scroll.
 * Items are addressed by child index; a GONE child is skipped when scrolling to it.
 */
public class VerticalPagerLayout extends ViewGroup {

    private static final String TAG = "VerticalPagerLayout";
    private static final int SETTLE_DURATION_MS = 300;

    /**
     * Drives both the release settle and scrollToItem animations; isAnimating reads it.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private float touchSlopScale = 1f;
    private boolean verticalMoveEnabled = true;
    private boolean pullOverScrollEnabled = true;
    /** true: the last page lines up with the bottom; false: it can be scrolled to the top. */
    private boolean lastItemBottomSticky = true;
    /** true: moves past the bottom are left to the last page's own content. */
    private boolean childHandlesBottomMove = true;
    private int defaultSelectedItem;
    /**
     * defaultSelectedItem is applied only on the first layout that has children.
     */
    private boolean firstLayoutDone;
    private int lastSelectedItemIndex;
    private final List<PageScrollListener> listeners = new ArrayList<>();
    /** Pages that scroll their own content (see ScrollChecker.canScrollInside). */
    private final List<Integer> nestedViews = new ArrayList<>();
    /** Pages a release may settle on; empty means every page. */
    private final List<Integer> adjustPageViews = new ArrayList<>();
    /** Pages that spring back after a slow drag instead of turning. */
    private final List<Integer> resetByOffsetViews = new ArrayList<>();

    private float lastY;
    private long downTime;
    private boolean dragging;
    private boolean settling;

    public VerticalPagerLayout(Context context) {
        this(context, null);
    }

    public VerticalPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVerticalMoveEnabled(boolean enabled) {
        this.verticalMoveEnabled = enabled;
    }

    public void setPullOverScrollEnabled(boolean enabled) {
        this.pullOverScrollEnabled = enabled;
    }

    public void setIsLastItemBottomSticky(boolean sticky) {
        this.lastItemBottomSticky = sticky;
        requestLayout();
    }

    /**
     * Multiplies the touch slop: above 1 a longer move is needed before the pager takes it.
     */
    public void setTouchSlopSclae(float scale) {
        // A scale of 0 or less falls back to 1, so the slop never drops to 0 or below.
        this.touchSlopScale = scale <= 0 ? 1f : scale;
    }

    /**
     * The item shown after the first layout.
     */
    public void setDefaultSelectedItem(int index) {
        this.defaultSelectedItem = index;
        // Also set as the selection, so getLastSelectedItemIndex reports it before the first
        // layout.
        this.lastSelectedItemIndex = index;
    }

    public void addPageScrollListener(PageScrollListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getLastSelectedItemIndex() {
        return lastSelectedItemIndex;
    }

    /** True while a settle or scrollToItem animation runs. */
    public boolean isAnimating() {
        return !scroller.isFinished();
    }

    /** True while the user drags the pages or they are settling. */
    public boolean isBusy() {
        return dragging || settling || isAnimating();
    }

    /**
     * Scrolls so that the item shows (its top at the top, or the last page at the bottom when it
     * sticks there) and reports it selected.
     */
    public void scrollToItem(int index, boolean smooth) {
        // Looks downward first, then upward. An out-of-range index, or all children GONE, leaves
        // the scroll and the selection unchanged.
        int item = findVisibleItem(index, 1);
        if (item < 0) {
            item = findVisibleItem(index, -1);
        }
        if (item < 0) {
            return;
        }
        lastSelectedItemIndex = item;
        int targetY = getItemScrollY(item);
        // Stops any running animation, so the new one starts from the current scrollY.
        scroller.forceFinished(true);
        // With no height yet there is nothing to animate, so it jumps instead. A smooth scroll
        // reports the selection only when it ends, in computeScroll.
        if (smooth && getHeight() > 0) {
            settling = true;
            scroller.startScroll(0, getScrollY(), 0, targetY - getScrollY(), SETTLE_DURATION_MS);
            postInvalidateOnAnimation();
        } else {
            scrollTo(0, targetY);
            dispatchScrolled(0);
            dispatchSelected();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec;
            // Every child gets the full width. MATCH_PARENT gets the layout height, a fixed size
            // gets exactly that, and WRAP_CONTENT gets at most the layout height.
            if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are stacked with no gaps and GONE ones take no space, so a visibility
            // change shifts the tops of the pages below.
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        if (!firstLayoutDone && getChildCount() > 0) {
            firstLayoutDone = true;
            // Not smooth: the first frame already shows the default item, and listeners are told
            // at once.
            scrollToItem(defaultSelectedItem, false);
        } else if (!isBusy()) {
            // Pages appeared or vanished: keep the selected one in place.
            int item = findVisibleItem(lastSelectedItemIndex, 1);
            if (item >= 0) {
                scrollTo(0, getItemScrollY(item));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!verticalMoveEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                downTime = SystemClock.uptimeMillis();
                MoveHandler.abortScroll(scroller);
                settling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                int actionChangeY = (int) (lastY - ev.getY());
                // Moves within the scaled slop are left to the children, e.g. for taps.
                if (Math.abs(actionChangeY) <= getScaledTouchSlop()) {
                    return false;
                }
                if (MoveHandler.shouldIntercept(getScrollY(), actionChangeY, getTotalActionY(),
                        settling, childHandlesBottomMove)) {
                    // Resets the reference point, so the first move in onTouchEvent does not jump
                    // by the slop distance.
                    lastY = ev.getY();
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!verticalMoveEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                downTime = SystemClock.uptimeMillis();
                MoveHandler.abortScroll(scroller);
                // Returning true on ACTION_DOWN makes the rest of the gesture come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float actionChangeY = lastY - ev.getY();
                lastY = ev.getY();
                dragging = true;
                MoveHandler.handleMove(this, getTotalActionY(), actionChangeY, settling,
                        lastSelectedItemIndex, nestedViews);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is settled like a release, so the pages never stay between two positions.
                dragging = false;
                long actionTimeDiff = SystemClock.uptimeMillis() - downTime;
                if (!PageSettler.settlePage(this, true, resetByOffsetViews, adjustPageViews,
                        lastSelectedItemIndex, actionTimeDiff)) {
                    // When no settle was started, the pages spring back to the selected item.
                    scrollToItem(lastSelectedItemIndex, true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including the animated ones, passes this clamp. With over-scroll on and a
        // height of 900, scrollY stays within -300 and total + 300.
        int total = getTotalActionY();
        if (pullOverScrollEnabled) {
            int limit = getHeight() / 3;
            y = Math.max(-limit, Math.min(total + limit, y));
        } else {
            y = Math.max(0, Math.min(total, y));
        }
        super.scrollTo(x, y);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldY = getScrollY();
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            dispatchScrolled(getScrollY() - oldY);
            postInvalidateOnAnimation();
        } else if (settling) {
            settling = false;
            dispatchSelected();
        }
    }

    /**
     * Settles from the selected item by the page step that ScrollChecker.computeSettleTarget gave.
     */
    void settleToPage(int pageStep) {
        scrollToItem(lastSelectedItemIndex + pageStep, true);
    }

    /**
     * Tells the listeners how much of each page shows, as a fraction from 0 to 1.
     */
    void dispatchScrolled(int dy) {
        // Nothing to report before layout; the fractions below also divide by child heights.
        if (listeners.isEmpty() || getHeight() == 0) {
            return;
        }
        int viewTop = getScrollY();
        int viewBottom = viewTop + getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child.getHeight() == 0) {
                continue;
            }
            int visible = Math.min(viewBottom, child.getBottom()) - Math.max(viewTop, child.getTop());
            // Example: child 0..1000 with the viewport at 600..1600 shows 400, so 0.4. Children
            // off screen give a negative value, clamped to 0.
            float fraction = Math.max(0f, Math.min(1f, visible / (float) child.getHeight()));
            // Iterates over a copy, so a listener may add or remove listeners from its callback.
            for (PageScrollListener listener : new ArrayList<>(listeners)) {
                listener.onPageScrolled(child, i, fraction);
            }
        }
    }

    private void dispatchSelected() {
        View child = getChildAt(lastSelectedItemIndex);
        Logger.d(TAG, "onPageSelected: " + lastSelectedItemIndex);
        for (PageScrollListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(child, lastSelectedItemIndex);
        }
    }

    int getScaledTouchSlop() {
        return (int) (touchSlop * touchSlopScale);
    }

    /**
     * Largest normal scrollY: the last page at the bottom, or its top at the top when it does not
     * stick to the bottom.
     */
    int getTotalActionY() {
        int last = findVisibleItem(getChildCount() - 1, -1);
        if (last < 0) {
            return 0;
        }
        View lastChild = getChildAt(last);
        // Content shorter than the layout gives 0.
        int bottomAligned = Math.max(0, lastChild.getBottom() - getHeight());
        // Example: last child at 1800..2400, height 1000. Sticky gives 1400; otherwise max(1400,
        // 1800) = 1800.
        return lastItemBottomSticky ? bottomAligned : Math.max(bottomAligned, lastChild.getTop());
    }

    /**
     * scrollY that shows the item.
     */
    int getItemScrollY(int index) {
        // An out-of-range index keeps the current scrollY, so scrolling to it does not move.
        if (index < 0 || index >= getChildCount()) {
            return getScrollY();
        }
        // Capped at the largest scrollY, so items near the end stop with the last page at the
        // bottom.
        return Math.min(getChildAt(index).getTop(), getTotalActionY());
    }

    int getItemHeight(int index) {
        if (index < 0 || index >= getChildCount()) {
            // An out-of-range index falls back to the layout height.
            return getHeight();
        }
        return getChildAt(index).getHeight();
    }

    /**
     * First non-GONE child from index on in direction (1 down, -1 up), or -1.
     */
    int findVisibleItem(int index, int direction) {
        // An index outside the children gives -1 without looping.
        for (int i = index; i >= 0 && i < getChildCount(); i += direction) {
            if (getChildAt(i).getVisibility() != GONE) {
                return i;
            }
        }
        return -1;
    }
}
