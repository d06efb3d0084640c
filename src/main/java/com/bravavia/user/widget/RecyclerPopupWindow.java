/*
 * A drop-down popup that lists items in a RecyclerView under an anchor view, as wide as the
 * anchor, with dividers in the given color. show builds a fresh list and window setup on each
 * opening, and onDismiss records the time so show refuses to reopen within 200 ms of a dismissal.
 */
package com.bravavia.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.bravavia.bizlibrary.widget.LinearItemDecoration;

public class RecyclerPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context context;
    /**
     * Set by onDismiss and zero until the first dismissal, so the first show always passes the
     * time check.
     */
    private long lastDismissTime = 0;
    private int dividerColor = Color.parseColor("#DEDEDE");

    public RecyclerPopupWindow(Context context, int dividerColor) {
        this.context = context;
        this.dividerColor = dividerColor;
    }

    public void show(View anchor, RecyclerView.Adapter adapter) {
        // The 200 ms gap keeps a touch on the anchor that has just dismissed the popup from
        // reopening it at once.
        if (!isShowing() && (System.currentTimeMillis() - lastDismissTime > 200)) {
            buildContent(anchor, adapter);
            // Placed 10 pixels below the anchor's bottom edge with no horizontal shift.
            super.showAsDropDown(anchor, 0, 10);
        }
    }

    /**
     * Runs before every showing, so the adapter, width and listener are applied again each time;
     * the anchor must already be laid out, or its width is 0 and so is the popup's.
     */
    private void buildContent(View anchor, RecyclerView.Adapter adapter) {
        int width = anchor.getWidth();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new LinearItemDecoration(1, 2, dividerColor));
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParam);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(15);
        }
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Lets the popup sit alongside the soft keyboard when one is needed.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        lastDismissTime = System.currentTimeMillis();
    }
}
