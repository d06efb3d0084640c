/*
 * A FrameLayout with no added behaviour that serves as a type marker. SwipeMenuLayout finds its
 * content child by checking for this class and lays it over its whole measured size.
 */
package com.bravavia.bizlibrary.widget.swipemenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeContentView extends FrameLayout {
    public SwipeContentView(@NonNull Context context) {
        super(context);
    }

    public SwipeContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
