package com.bravavia.bizlibrary.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pad list pager effect: the centred pad at full size, its neighbours shrunk to 85% and dimmed.
 */
public class PadListPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // position is 0 for the centred page, -1 / 1 for the pages just left / right of it
        float offset = Math.min(1f, Math.abs(position));
        // Position 0.5 gives a scale of 0.925 and an alpha of 0.8. Positions of ±1 and beyond stay
        // at 0.85 and 0.6.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
