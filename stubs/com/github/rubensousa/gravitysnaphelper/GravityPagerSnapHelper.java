/*
 * Replacement of the GravitySnapHelper library's GravityPagerSnapHelper, written from this
 * project's calls; not the library's own code (Maven Central serves only its AndroidX versions,
 * and this project uses the support library's RecyclerView). Snaps a RecyclerView page by page,
 * one item per fling, like PagerSnapHelper, but lines the item up with the given edge
 * (Gravity.START/LEFT, END/RIGHT, TOP, BOTTOM) instead of the centre; Gravity.CENTER keeps the
 * centre. Layout direction is taken as left-to-right.
 */
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravityPagerSnapHelper extends PagerSnapHelper {

    private final int gravity;
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    public GravityPagerSnapHelper(int gravity) {
        if (gravity == Gravity.LEFT) {
            gravity = Gravity.START;
        } else if (gravity == Gravity.RIGHT) {
            gravity = Gravity.END;
        }
        if (gravity != Gravity.START && gravity != Gravity.END && gravity != Gravity.TOP
                && gravity != Gravity.BOTTOM && gravity != Gravity.CENTER) {
            throw new IllegalArgumentException("unsupported gravity: " + gravity);
        }
        this.gravity = gravity;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        horizontalHelper = null;
        verticalHelper = null;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (gravity == Gravity.CENTER) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally() && (gravity == Gravity.START || gravity == Gravity.END)) {
            out[0] = distance(targetView, helper(layoutManager, true));
        }
        if (layoutManager.canScrollVertically() && (gravity == Gravity.TOP || gravity == Gravity.BOTTOM)) {
            out[1] = distance(targetView, helper(layoutManager, false));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper = edgeHelper(layoutManager);
        if (helper == null) {
            return super.findSnapView(layoutManager);
        }
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int d = Math.abs(distance(child, helper));
            if (d < best) {
                best = d;
                closest = child;
            }
        }
        return closest;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        OrientationHelper helper = edgeHelper(layoutManager);
        if (helper == null) {
            return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        }
        int itemCount = layoutManager.getItemCount();
        View snapView = findSnapView(layoutManager);
        if (itemCount == 0 || snapView == null) {
            return RecyclerView.NO_POSITION;
        }
        int position = layoutManager.getPosition(snapView);
        int d = distance(snapView, helper);
        boolean forward = layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
        int target;
        if (forward) {
            target = d > 0 ? position : position + 1;
        } else {
            target = d < 0 ? position : position - 1;
        }
        return Math.max(0, Math.min(itemCount - 1, target));
    }

    /** How far the view's aligned edge is from the list's edge (positive: past it, forwards). */
    private int distance(View view, OrientationHelper helper) {
        if (gravity == Gravity.END || gravity == Gravity.BOTTOM) {
            return helper.getDecoratedEnd(view) - helper.getEndAfterPadding();
        }
        return helper.getDecoratedStart(view) - helper.getStartAfterPadding();
    }

    private OrientationHelper edgeHelper(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollHorizontally() && (gravity == Gravity.START || gravity == Gravity.END)) {
            return helper(layoutManager, true);
        }
        if (layoutManager.canScrollVertically() && (gravity == Gravity.TOP || gravity == Gravity.BOTTOM)) {
            return helper(layoutManager, false);
        }
        return null;
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager, boolean horizontal) {
        if (horizontal) {
            if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            return horizontalHelper;
        }
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
