/*
 * Replacement of the XTabLayout library, written from this project's calls; not the library's own
 * code. A horizontal row of tabs: each Tab shows a custom view (setCustomView) or its text, one
 * tab is selected at a time, and the listener (XTabLayout.OnTabSelectedListener) hears selected /
 * unselected / reselected. setupWithViewPager fills the tabs from the pager's page titles and
 * keeps tab and page in step both ways. setxTabDisplayNum sets how many tabs share the visible
 * width; more tabs than that scroll sideways. The selected tab gets a line under it. No XML
 * attributes are read.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private Tab selectedTab;
    private OnTabSelectedListener listener;
    private int displayNum;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private DataSetObserver adapterObserver;
    /** Set while a tab selection comes from the pager, so it is not sent back to the pager. */
    private boolean selectingFromPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        TypedValue accent = new TypedValue();
        int color = 0xFF3F51B5;
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && accent.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = accent.data;
        }
        indicatorPaint.setColor(color);
    }

    // ---- tabs ----

    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end; the first tab added to an empty layout becomes selected. */
    public void addTab(Tab tab) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different XTabLayout");
        }
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, tabLayoutParams());
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void removeAllTabs() {
        for (Tab tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** How many tabs share the visible width (0: each tab takes the width it needs). */
    public void setxTabDisplayNum(int displayNum) {
        this.displayNum = Math.max(0, displayNum);
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabLayoutParams());
        }
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (displayNum > 0 && w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (Tab tab : tabs) {
                        tab.view.setLayoutParams(tabLayoutParams());
                    }
                }
            });
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (displayNum > 0 && width > 0) {
            return new LinearLayout.LayoutParams(width / displayNum, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (displayNum > 0 && tabs.size() <= displayNum) {
            // Width not known yet: share the strip equally until it is.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            if (tab != null && listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (previous != null) {
            previous.view.setSelected(false);
            if (listener != null) {
                listener.onTabUnselected(previous);
            }
        }
        if (tab != null) {
            tab.view.setSelected(true);
            scrollToTab(tab);
            if (listener != null) {
                listener.onTabSelected(tab);
            }
            if (viewPager != null && !selectingFromPager && viewPager.getCurrentItem() != tab.position) {
                viewPager.setCurrentItem(tab.position);
            }
        }
        strip.invalidate();
    }

    private void scrollToTab(final Tab tab) {
        post(new Runnable() {
            @Override
            public void run() {
                View v = tab.view;
                int target = v.getLeft() - (getWidth() - v.getWidth()) / 2;
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    private void drawIndicator(Canvas canvas) {
        if (selectedTab == null || selectedTab.view.getWidth() == 0) {
            return;
        }
        View v = selectedTab.view;
        canvas.drawRect(v.getLeft(), strip.getHeight() - indicatorHeight, v.getRight(),
                strip.getHeight(), indicatorPaint);
    }

    // ---- ViewPager ----

    /**
     * Fills the tabs from the pager's adapter (one per page, its page title as text) and links
     * both ways: a selected tab turns the pager, a turned page selects its tab. Null unlinks.
     */
    public void setupWithViewPager(@Nullable ViewPager pager) {
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null && adapterObserver != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        pagerAdapter = null;
        if (pager == null) {
            return;
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selectedTab) {
                    selectingFromPager = true;
                    try {
                        selectTab(tab);
                    } finally {
                        selectingFromPager = false;
                    }
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = pager.getAdapter();
        if (pagerAdapter != null) {
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPager();
                }

                @Override
                public void onInvalidated() {
                    populateFromPager();
                }
            };
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPager();
    }

    private void populateFromPager() {
        removeAllTabs();
        if (pagerAdapter == null || viewPager == null) {
            return;
        }
        selectingFromPager = true;
        try {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                addTab(newTab().setText(pagerAdapter.getPageTitle(i)));
            }
            Tab current = getTabAt(viewPager.getCurrentItem());
            if (current != null) {
                selectTab(current);
            }
        } finally {
            selectingFromPager = false;
        }
    }

    /**
     * One tab: shows its custom view when it has one, else its text. The tag is free for the
     * caller.
     */
    public static final class Tab {
        private final XTabLayout parent;
        private final FrameLayout view;
        private final TextView textView;
        private View customView;
        private CharSequence text;
        private Object tag;
        private int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            Context context = parent.getContext();
            view = new FrameLayout(context);
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(pad, 0, pad, 0);
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Tab setCustomView(@LayoutRes int layoutResId) {
            View v = LayoutInflater.from(parent.getContext()).inflate(layoutResId, view, false);
            return setCustomView(v);
        }

        public Tab setCustomView(@Nullable View v) {
            if (customView != null) {
                view.removeView(customView);
            }
            customView = v;
            if (v != null) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                view.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            textView.setVisibility(v == null ? View.VISIBLE : View.GONE);
            return this;
        }

        @Nullable
        public View getCustomView() {
            return customView;
        }

        public Tab setText(@Nullable CharSequence text) {
            this.text = text;
            textView.setText(text);
            return this;
        }

        @Nullable
        public CharSequence getText() {
            return text;
        }

        public Tab setTag(@Nullable Object tag) {
            this.tag = tag;
            return this;
        }

        @Nullable
        public Object getTag() {
            return tag;
        }

        public void select() {
            if (position >= 0) {
                parent.selectTab(this);
            }
        }

        public boolean isSelected() {
            return parent.selectedTab == this;
        }
    }

    /**
     * Tab selection listener: onTabSelected, onTabUnselected (the one left), onTabReselected
     * (selected again while already selected).
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
