package com.bravavia.bizlibrary.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager effect of the buy-pad cards: side cards shrink to 90% in height only, so the row keeps
 * its spacing while the centred card stands out.
 */
public class AddPadtPageTransformerCopy implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Clamped so pages farther than one place away stay at 90%. For example, position 0.5
        // gives a scale of 0.95.
        float offset = Math.min(1f, Math.abs(position));
        page.setScaleY(1f - (1f - MIN_SCALE) * offset);
    }
}
