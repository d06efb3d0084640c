package com.bravavia.bizlibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One choice of a red-bean exchange grid: the days on top and the red beans it costs below. A
 * disabled choice (too expensive) is greyed and reports isSelectEnabled() false.
 */
public class ExchangSelectableView extends LinearLayout {

    private final TextView titleText;
    private final TextView redBeanText;
    /**
     * Mirrors the last setEnabled call and starts as true.
     */
    private boolean selectEnabled = true;

    public ExchangSelectableView(Context context) {
        this(context, null);
    }

    public ExchangSelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        redBeanText = new TextView(context);
        redBeanText.setGravity(Gravity.CENTER);
        redBeanText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        redBeanText.setTextColor(Color.GRAY);
        // The cost line stays hidden until setNeedRedBean or setNeedRedBeanVisible is called.
        redBeanText.setVisibility(View.GONE);
        addView(redBeanText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        titleText.setText(text);
    }

    /**
     * Size in px, as read from a dimen resource.
     */
    public void setTextSize(float px) {
        // The value is taken as px, so a size read with getDimension is not scaled again. A plain
        // setTextSize(float) would take it as sp.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTextColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * Shows the cost line, e.g. "30颗".
     */
    public void setNeedRedBean(String text) {
        redBeanText.setText(text);
        redBeanText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the line with whatever text it already holds, which may be empty.
     */
    public void setNeedRedBeanVisible() {
        redBeanText.setVisibility(View.VISIBLE);
    }

    public void setNeedRedBeanGone() {
        redBeanText.setVisibility(View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        selectEnabled = enabled;
        // The alpha dims the whole choice, both lines at once. super.setEnabled affects this
        // layout only, not its two TextViews.
        setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Always equal to isEnabled() after a setEnabled call.
     */
    public boolean isSelectEnabled() {
        return selectEnabled;
    }
}
