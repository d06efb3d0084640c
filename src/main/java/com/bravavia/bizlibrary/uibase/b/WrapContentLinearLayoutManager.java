package com.bravavia.bizlibrary.uibase.b;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager for lists whose data is replaced while a layout pass runs: RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException is logged instead of crashing the app, and
 * the next pass lays the list out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught. Every other exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The pass is abandoned after logging. Rows may be missing on screen until the next
            // layout request.
            Log.w("WrapContentLLM", "list changed during layout: " + e.getMessage());
        }
    }
}
