/*
 * A LinearLayout that can show its XML children in reverse order. onFinishInflate takes a snapshot
 * of the children. A reorder removes all views and re-adds that snapshot forwards or backwards, so
 * children added after inflation are not in the snapshot and disappear on the next reorder.
 */
package com.bravavia.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bravavia.device.R;

public class MirrorLinearLayout extends LinearLayout {
    private boolean mirrored;
    private View[] childViews;

    public MirrorLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.device_MirrorLinearLayout, 0, defStyleAttr);
        mirrored = typedArray.getBoolean(R.styleable.device_MirrorLinearLayout_device_mirror, false);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // The snapshot keeps XML order, and each reorder starts from it, so turning the mirror on
        // and off restores the original order.
        childViews = new View[count];
        for(int i = 0; i < count; i++) {
            childViews[i] = getChildAt(i);
        }
        if(mirrored) {
            relayoutChildren();
        }
    }

    public void setMirror(boolean val) {
        // Skips the remove and re-add when the state does not change.
        if(mirrored == val) {
            return;
        }
        mirrored = val;
        relayoutChildren();
    }

    private void relayoutChildren() {
        // If setMirror runs before inflation finishes, only the flag is stored, and
        // onFinishInflate applies it later.
        if(childViews == null) {
            return;
        }
        removeAllViews();
        int count = childViews.length;
        if(!mirrored) {
            for(int i = 0; i < count; i++) {
                addView(childViews[i]);
            }
        } else {
            // Each child keeps its layout params through addView. For example, A, B, C are
            // re-added as C, B, A.
            for(int i = count - 1; i >= 0; i--) {
                addView(childViews[i]);
            }
        }
    }
}
