package com.bravavia.bizlibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.header.RefreshHeader;

/**
 * Pull-to-refresh header of the lists (set with XRefreshView.setCustomHeaderView): a spinner and
 * a line of text that follows the pull state. The methods are the header callbacks XRefreshView
 * calls as the user pulls, releases and the refresh ends.
 */
public class CustomGifHeader extends LinearLayout implements RefreshHeader {

    private static final int HEIGHT_DP = 56;

    private ProgressBar progressBar;
    private TextView hintText;

    public CustomGifHeader(Context context) {
        this(context, null);
    }

    /** A header drawn on the given background colour (the purchase page's window colour). */
    public CustomGifHeader(Context context, int backgroundColor) {
        this(context, null);
        setBackgroundColor(backgroundColor);
    }

    public CustomGifHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP,
                getResources().getDisplayMetrics());
        setMinimumHeight(height);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintText = new TextView(context);
        hintText.setTextColor(Color.GRAY);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = height / 6;
        addView(hintText, textParams);
        onStateNormal();
    }

    /** Pulled less than the header height: releasing does nothing. */
    public void onStateNormal() {
        progressBar.setVisibility(View.GONE);
        hintText.setText("下拉刷新");
    }

    /** Pulled far enough: releasing starts a refresh. */
    public void onStateReady() {
        progressBar.setVisibility(View.GONE);
        hintText.setText("松开刷新");
    }

    public void onStateRefreshing() {
        progressBar.setVisibility(View.VISIBLE);
        hintText.setText("正在刷新...");
    }

    public void onStateFinish(boolean success) {
        progressBar.setVisibility(View.GONE);
        hintText.setText(success ? "刷新完成" : "刷新失败");
    }

    /**
     * Called while the header moves; fades the text in as the pull nears the header height.
     */
    public void onHeaderMove(double headerMovePercent, int offsetY, int headerHeight) {
        hintText.setAlpha((float) Math.min(1.0, Math.max(0.0, headerMovePercent)));
    }

    public void setRefreshTime(long lastRefreshTime) {
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public int getHeaderHeight() {
        return getMeasuredHeight() > 0 ? getMeasuredHeight() : getMinimumHeight();
    }
}
