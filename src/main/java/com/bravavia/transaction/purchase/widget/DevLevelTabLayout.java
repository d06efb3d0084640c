/*
 * Shows one, two or three tabs as overlapping views in a FrameLayout: the selected tab is drawn on
 * top, at full height and widened by the corner widths, while unselected tabs sit lower and
 * narrower. setTabs, updateSingleTab and clicks store the state, remove all children and restyle
 * the reused tab views. The next onMeasure re-adds them in z-order with the selected one last, and
 * onLayout places each child by identity using width and left-padding pairs from getTabWidths.
 * onClick reselects a tab and reports the position and child count to the OnTabClickListener.
 */
package com.bravavia.transaction.purchase.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravavia.transaction.R;

/**
 * 选项卡（TabLayout）UI控件。
 */

public class DevLevelTabLayout extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "DevLevelTabLayout";

    /**
     * Spec sizes from the last onMeasure; every width, offset and top position computed during
     * layout derives from these.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private int scaledTabWidth;
    /**
     * Ninety percent of the height; unselected tabs start measuredHeight minus this from the top,
     * so a 100px view places them at y 10.
     */
    private int scaledTabHeight;
    /**
     * Corner widths in pixels, truncated from dimension resources; the selected tab is widened by
     * them and neighbours are shifted by them so the corners overlap.
     */
    private int bigCornerWidth;
    private int smallCornerWidth;
    /**
     * 1 selects the single-tab path, 2 the two-tab path, and any other nonzero count the three-tab
     * path, which uses only indexes 0 to 2; zero means onMeasure adds nothing.
     */
    private int tabCount = 0;
    private int tabWidth;
    private int tabHeight;
    /**
     * Index of the tab drawn on top; read by addTabViews, updateTabIcons and every layout method.
     */
    private int selectedIndex = 0;
    /**
     * Icons for the selected and unselected state, indexed by tab position; setTabs requires both
     * arrays to have equal lengths.
     */
    private int tabIcons[];
    private int tabIconsUnselected[];
    /**
     * Badge image URIs per tab, may be null as a whole; an empty entry hides that tab's badge.
     */
    private String tabBadges[];

    /**
     * Typed as ViewGroup because it holds either a ConstraintLayout or a RelativeLayout inflation.
     */
    private ViewGroup onlyTab;
    /**
     * Inflated once in initTabs and reused; afterwards only backgrounds, icons, padding and layout
     * params change.
     */
    private RelativeLayout leftTab;
    private RelativeLayout middleTab;
    private RelativeLayout rightTab;

    /**
     * Starts false, so initTabs from the constructors takes the RelativeLayout branch;
     * showSingleTab sets it, and layoutOnlyTab then places the single tab at the top instead of
     * the lowered position.
     */
    private boolean isOnlyIos = false;

    private OnTabClickListener tabClickListener = null;

    /**
     * position is 0 for the left or only tab, 1 for the middle tab, and the child count minus one
     * for the right tab; tabCount is the child count from before the click rebuilt the children.
     */
    public interface OnTabClickListener{
        void onTabClick(int position, int tabCount);
    }

    /**
     * Both constructors inflate all tab views up front but add none; children appear only once a
     * tab count is set and onMeasure runs.
     */
    public DevLevelTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.d(TAG, "constructor 2");

        initTabs(context);
    }

    public DevLevelTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(TAG, "constructor 3");

        initTabs(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes come from the specs, not from the measured dimension, so under an AT_MOST spec
        // they are the available maximum.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        tabWidth = measuredWidth;
        scaledTabWidth = (int)(tabWidth * 0.9f);

        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        tabHeight = measuredHeight;
        scaledTabHeight = (int)(tabHeight * 0.9f);

        Log.d(TAG, "onMeasure: "
                + tabWidth + ", " + scaledTabWidth + ", "
                + tabHeight + ", " + scaledTabHeight);

        // setTabs, selectTab and updateSingleTab remove all children, and removeAllViews requests
        // a new layout, so this guard re-adds them in the new order on the next pass rather than
        // on every measure.
        if (this.getChildCount() == 0 && tabCount != 0) {
            addTabViews();
        }
    }

    /**
     * FrameLayout draws later children over earlier ones, so each branch adds the selected tab
     * last; e.g. three tabs with index 1 selected are added as right, left, middle.
     */
    private void addTabViews() {
        if (tabCount == 1) {
            this.addView(onlyTab);
        }

        else if (tabCount == 2) {
            if (selectedIndex == 0) {
                this.addView(rightTab);
                this.addView(leftTab);
            }
            else {
                this.addView(leftTab);
                this.addView(rightTab);
            }
        }
        else {
            if (selectedIndex == 0) {
                this.addView(rightTab);
                this.addView(middleTab);
                this.addView(leftTab);
            }
            else if (selectedIndex == 1) {
                this.addView(rightTab);
                this.addView(leftTab);
                this.addView(middleTab);
            }
            else {
                this.addView(leftTab);
                this.addView(middleTab);
                this.addView(rightTab);
            }
        }
    }

    /**
     * Inflating with this as root but without attaching gives each tab FrameLayout.LayoutParams,
     * which the layout methods cast and edit.
     */
    private void initTabs(Context context) {
        if (isOnlyIos) {
            onlyTab = (ConstraintLayout)LayoutInflater.from(context).inflate(
                    R.layout.transaction_layout_tab_item_only_ios, this, false);
        }
        else {
            onlyTab = (RelativeLayout)LayoutInflater.from(context).inflate(
                    R.layout.transaction_layout_tab_item, this, false);

            // 背景
            onlyTab.setBackgroundResource(R.drawable.transaction_bg_tab_gvip);
        }
        onlyTab.setOnClickListener(this);

        leftTab = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.transaction_layout_tab_item, this, false);
        // These flat colours are replaced by the drawables that updateTabIcons sets once setTabs
        // runs.
        leftTab.setBackgroundColor(ContextCompat.getColor(context, R.color.transaction_color_tab_left));
        leftTab.setOnClickListener(this);

        middleTab = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.transaction_layout_tab_item, this, false);
        middleTab.setBackgroundColor(ContextCompat.getColor(context, R.color.transaction_color_tab_middle));
        middleTab.setOnClickListener(this);

        rightTab = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.transaction_layout_tab_item, this, false);
        rightTab.setBackgroundColor(ContextCompat.getColor(context, R.color.transaction_color_tab_right));
        rightTab.setOnClickListener(this);

        // 大角宽度（圆角 + 进角）
        bigCornerWidth = (int)context.getResources().getDimension(R.dimen.transaction_width_big_tab_corner);
        // 小角宽度（圆角 + 进角）
        smallCornerWidth = (int)context.getResources().getDimension(R.dimen.transaction_width_small_tab_corner);
    }

    public int getSelectedTabIndex() {
        return selectedIndex;
    }

    /**
     * Selected backgrounds depend on the tab's position; every unselected tab uses defaultBg.
     */
    private final static int selectedLeftBg   = R.drawable.transaction_bg_tab_selected_left;
    private final static int selectedMiddleBg = R.drawable.transaction_bg_tab_selected_middle;
    private final static int selectedRightBg  = R.drawable.transaction_bg_tab_selected_right;
    private final static int defaultBg        = R.drawable.transaction_bg_tab_default;

    /**
     * 选项卡
     *
     * @param position 选中下标
     */
    private void selectTab(int position) {
        // Reached only from onClick and reuses the arrays stored by setTabs; the removal makes
        // onMeasure re-add the children so the newly selected tab ends up on top.
        selectedIndex = position;

        // 清空子控件，重新布局
        removeAllViews();

        updateTabIcons(tabIcons, tabIconsUnselected, tabBadges, selectedIndex);

        invalidate();
    }

    /**
     * 设置只有一个页签的样式
     *
     * @param defBgRes      背景
     * @param tabIcon       页签图标
     * @param tabBadge      页签徽章
     */
    public void showSingleTab(int defBgRes, int tabIcon, String tabBadge) {
        // The single tab is replaced, so any background set by initTabs on the previous onlyTab is
        // lost. The new view is given this object as its click listener, so clicks on it reach
        // onClick.
        isOnlyIos = true;
        // The new view keeps its inflated background until updateSingleTab applies defBgRes.
        onlyTab = (ConstraintLayout)LayoutInflater.from(getContext()).inflate(
                R.layout.transaction_layout_tab_item_only_ios, this, false);
        onlyTab.setOnClickListener(this);

        updateSingleTab(defBgRes, tabIcon, tabBadge);
    }

    public void updateSingleTab(int defBgRes, int tabIcon, String tabBadge) {
        // A count of 1 makes the next onMeasure add only onlyTab; the multi-tab arrays stay stored
        // but unused until setTabs runs again.
        this.tabCount = 1;
        this.selectedIndex = 0;
        removeAllViews();

        // 底色
        onlyTab.setBackgroundResource(defBgRes);
        // 级别图标
        ImageView tabIconView = onlyTab.findViewById(R.id.img_1);
        tabIconView.setImageResource(tabIcon);

        // 徽章
        ImageView tabBadgeView = onlyTab.findViewById(R.id.img_2);
        // A null or empty string hides the badge; otherwise the string is parsed as a URI and
        // loaded into img_2.
        if (!TextUtils.isEmpty(tabBadge)) {
            tabBadgeView.setImageURI(Uri.parse(tabBadge));
            tabBadgeView.setVisibility(View.VISIBLE);
        }
        else {
            tabBadgeView.setVisibility(View.GONE);
        }

        invalidate();
    }

    /**
     * 设置选项卡样式
     *
     * @param tabIcons 图标
     * @param tabBadges 徽章（上标信息）
     * @param selected 选中下标
     */
    public void setTabs(int tabIcons[], int tabIconsUnsel[], String tabBadges[], int selected) {

        // Both icon arrays must be non-null and equally long; badges may be null but otherwise
        // must match too. More than three entries still take the three-tab path, which shows only
        // the first three.
        if (tabIcons == null || tabIconsUnsel == null || tabIcons.length != tabIconsUnsel.length) {
            throw new IllegalArgumentException("tabIcons must't be null!");
        }

        if (tabBadges != null && tabBadges.length != tabIcons.length) {
            throw new IllegalArgumentException("Length of tabBadges must be equal to tabIcons!");
        }

        this.tabIcons = tabIcons;
        this.tabIconsUnselected = tabIconsUnsel;
        this.tabBadges = tabBadges;
        this.tabCount = tabIcons.length;
        this.selectedIndex = selected;

        // 清空子控件，重新布局
        removeAllViews();

        updateTabIcons(tabIcons, tabIconsUnsel, tabBadges, selectedIndex);

        invalidate();
    }

    private void setBadge(View v, String tabBadges[], int index) {
        // A null or short badge array leaves the badge view as it was; an empty entry hides it,
        // and any other entry is parsed as a URI.
        if (tabBadges != null && tabBadges.length > index) {
            ImageView tabBadgeView = v.findViewById(R.id.img_2);
            if (!TextUtils.isEmpty(tabBadges[index])) {
                tabBadgeView.setImageURI(Uri.parse(tabBadges[index]));
                tabBadgeView.setVisibility(View.VISIBLE);
            }
            else {
                tabBadgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新图标
     */
    private void updateTabIcons(int tabIcons[], int tabIconsUnsel[], String tabBadges[], int selected) {
        // The chosen tab gets its position's selected background and its selected icon; every
        // other tab gets defaultBg and its unselected icon. The single tab keeps its background
        // and only receives an icon and a badge.
        if (tabCount == 1) {
            ImageView tabIconView = onlyTab.findViewById(R.id.img_1);
            tabIconView.setImageResource(tabIcons[0]);

            setBadge(onlyTab, tabBadges, 0);
        }
        else if(tabCount == 2) {
            if (selected == 0) {
                leftTab.setBackgroundResource(selectedLeftBg);
                ImageView tabIconView = leftTab.findViewById(R.id.img_1);
                tabIconView.setImageResource(tabIcons[0]);
            }
            else {
                leftTab.setBackgroundResource(defaultBg);
                ImageView tabIconView = leftTab.findViewById(R.id.img_1);
                tabIconView.setImageResource(tabIconsUnsel[0]);
            }
            setBadge(leftTab, tabBadges, 0);

            if (selected == 1) {
                rightTab.setBackgroundResource(selectedRightBg);
                ImageView tabIconView = rightTab.findViewById(R.id.img_1);
                tabIconView.setImageResource(tabIcons[1]);
            }
            else {
                rightTab.setBackgroundResource(defaultBg);
                ImageView tabIconView = rightTab.findViewById(R.id.img_1);
                tabIconView.setImageResource(tabIconsUnsel[1]);
            }
            setBadge(rightTab, tabBadges, 1);
        }
        else {
            if (selected == 0) {
                leftTab.setBackgroundResource(selectedLeftBg);
                ImageView tabIconView = leftTab.findViewById(R.id.img_1);
                tabIconView.setImageResource(tabIcons[0]);
            }
            else {
                leftTab.setBackgroundResource(defaultBg);
                ImageView tabIconView = leftTab.findViewById(R.id.img_1);
                tabIconView.setImageResource(tabIconsUnsel[0]);
            }
            setBadge(leftTab, tabBadges, 0);

            if (selected == 1) {
                middleTab.setBackgroundResource(selectedMiddleBg);
                ImageView tabIconView = middleTab.findViewById(R.id.img_1);
                tabIconView.setImageResource(tabIcons[1]);
            }
            else {
                middleTab.setBackgroundResource(defaultBg);
                ImageView tabIconView = middleTab.findViewById(R.id.img_1);
                tabIconView.setImageResource(tabIconsUnsel[1]);
            }
            setBadge(middleTab, tabBadges, 1);

            if (selected == 2) {
                rightTab.setBackgroundResource(selectedRightBg);
                ImageView tabIconView = rightTab.findViewById(R.id.img_1);
                tabIconView.setImageResource(tabIcons[2]);
            }
            else {
                rightTab.setBackgroundResource(defaultBg);
                ImageView tabIconView = rightTab.findViewById(R.id.img_1);
                tabIconView.setImageResource(tabIconsUnsel[2]);
            }
            setBadge(rightTab, tabBadges, 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Calling super first lets FrameLayout place the children by gravity, and this method then
        // overrides each tab's bounds. The length check expects two entries per tab from
        // getTabWidths, so with no children the six-entry default array makes it return early.
        super.onLayout(changed, left, top, right, bottom);
        Log.d(TAG, "onLayout: " + changed + ", " + left + ", " + top + ", " + right + ", " + bottom);

        int childCount = getChildCount();
        Log.d(TAG, "onLayout: childCount = " + childCount);

        int widths[] = getTabWidths(childCount);
        if (widths.length != childCount * 2) {
            Log.d(TAG, "onLayout: widths.length != childCount, return.");
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);

            // Children are matched by identity rather than by index, because the add order changes
            // with the selection.
            if (v == onlyTab) {
                layoutOnlyTab(left, top, right, bottom);
            }

            if (v == leftTab) {
                layoutLeftTab(left, top, right, bottom, childCount);
            }

            if (v == middleTab) {
                layoutMiddleTab(left, top, right, bottom);
            }

            if (v == rightTab) {
                layoutRightTab(left, top, right, bottom, childCount);
            }
        }
    }

    /**
     * Only the left padding is set, and it may be negative, which shifts the icon left. Skipping
     * an unchanged value avoids a padding change, and with it a new layout request, on every pass.
     */
    private void setTabPadding(RelativeLayout tab, int padding) {
        if (tab == null || tab.getPaddingLeft() == padding) {
            return;
        }

        tab.setPadding(padding, 0, 0, 0);
    }

    private void layoutOnlyTab(int left, int top, int right, int bottom) {
        Log.d(TAG, "onLayout: find layout Only");

        // Coordinates are relative to this view, hence right - left and bottom - top; the top is 0
        // when isOnlyIos is set, otherwise the ten percent drop.
        onlyTab.layout(0, isOnlyIos? 0 : measuredHeight - scaledTabHeight,right - left,bottom - top);
    }

    private void layoutLeftTab(int left, int top, int right, int bottom, int childCount) {
        Log.d(TAG, "onLayout: find layout Left");

        // widths[0] is this tab's width and widths[1] its left padding; the left tab always starts
        // at x 0.
        int[] widths = getTabWidths(childCount);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)leftTab.getLayoutParams();
        // setLayoutParams requests a layout, so it is called only when the width really changes.
        if (lp.width != widths[0]) {
            lp.width = widths[0];
            leftTab.setLayoutParams(lp);
        }

        leftTab.layout(0, getTabTopOffset(0), widths[0], bottom - top);

        setTabPadding(leftTab, widths[1]);
    }

    private void layoutMiddleTab(int left, int top, int right, int bottom) {
        Log.d(TAG, "onLayout: find layout Middle");

        int positionOffset;
        if (selectedIndex == 1) {
            // With width 300, big 20 and small 10, a selected middle tab starts at 70 and, being
            // 160 wide, ends at 230, covering its neighbours' inner edges; with the left tab
            // selected it starts at 120, with the right tab selected at 80.
            positionOffset = (right - left) / 3 - smallCornerWidth - bigCornerWidth;
        }
        else if (selectedIndex == 0) {
            positionOffset = (right - left) / 3 + smallCornerWidth * 2;
        }
        else {
            positionOffset = (right - left) / 3 - smallCornerWidth * 2;
        }

        int[] widths = getTabWidths(3);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)middleTab.getLayoutParams();
        if (lp.width != widths[2]) {
            lp.width = widths[2];
            middleTab.setLayoutParams(lp);
        }

        middleTab.layout(positionOffset, getTabTopOffset(1), widths[2] + positionOffset, bottom - top);

        setTabPadding(middleTab, widths[3]);
    }

    private void layoutRightTab(int left, int top, int right, int bottom, int childCount) {
        Log.d(TAG, "onLayout: find layout Right");

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)rightTab.getLayoutParams();
        int oldWidth = lp.width;

        // Two tabs with width 300, big 20 and small 10: when the left tab is selected, this
        // 150-wide tab starts at 150, under the 180-wide left tab; when it is selected itself, it
        // starts at 120 with width 180 and ends at 300.
        if (childCount == 2) {
            // child count is 2
            int[] widths = getTabWidths(2);

            lp.width = widths[2];

            if (selectedIndex==0) {
                int positionOffset = (right - left) / 2;
                rightTab.layout(positionOffset, getTabTopOffset(1), widths[2] + positionOffset, bottom - top);
            }
            else {
                int positionOffset = (right - left) / 2 - smallCornerWidth - bigCornerWidth;
                rightTab.layout(positionOffset, getTabTopOffset(1), widths[2] + positionOffset, bottom - top);
            }

            setTabPadding(rightTab, widths[3]);
        }

        else {
            // child count is 3
            int[] widths = getTabWidths(3);

            // Three tabs with the same numbers: it starts at 200 and is 100 wide, or, when
            // selected, starts at 150 and is 150 wide, reaching 300.
            lp.width = widths[4];

            if (selectedIndex!=2) {
                int positionOffset = (right - left) * 2 / 3;
                rightTab.layout(positionOffset, getTabTopOffset(2), widths[4]+ positionOffset, bottom - top);
            }
            else {
                int positionOffset = (right - left) * 2 / 3 - smallCornerWidth * 3 - bigCornerWidth;
                rightTab.layout(positionOffset, getTabTopOffset(2), widths[4]+ positionOffset, bottom - top);
            }

            setTabPadding(rightTab, widths[5]);
        }

        // lp.width was assigned above without a layout request, so the params are pushed only when
        // the width actually changed.
        if (lp.width != oldWidth) {
            rightTab.setLayoutParams(lp);
        }
    }

    /**
     * The selected tab starts at y 0, and the others start below the gap left by the 90 percent
     * height, e.g. at 10 for a 100px view.
     */
    private int getTabTopOffset(int index) {
        return index == selectedIndex ? 0 : (measuredHeight - scaledTabHeight);
    }

    /**
     * 获取宽度和offset
     */
    private int[] getTabWidths(int childCount) {
        int widths[] = new int[0];
        switch (childCount) {
            case 1:
                widths = getOneTabWidth();
                break;
            case 2:
                widths = getTwoTabLayout(selectedIndex);
                break;
            default:
                widths = getThreeTabLayout(selectedIndex);
                break;
        }

        return widths;
    }

    /**
     * onlyTab is laid out from the view bounds directly, so this array serves only the length
     * check in onLayout.
     */
    private int[] getOneTabWidth() {
        int widths[] = new int[2];
        widths[0] = measuredWidth;
        widths[1] = 0;

        return widths;
    }

    private int[] getTwoTabLayout(int selected) {
        int widths[] = new int[4];
        if (selected == 0) {
            // The selected tab is widened by both corner widths so it overlaps the other; with
            // width 300, big 20 and small 10, a selected left tab gives [180, -10, 150, 15] and a
            // selected right tab gives [150, -15, 180, 10].
            widths[0] = measuredWidth / 2 + bigCornerWidth + smallCornerWidth;
            widths[1] = - bigCornerWidth / 2;
            widths[2] = measuredWidth / 2;
            widths[3] = (smallCornerWidth + bigCornerWidth) / 2;
        }
        else {
            widths[0] = measuredWidth / 2;
            widths[1] = - (smallCornerWidth + bigCornerWidth) / 2;
            widths[2] = measuredWidth / 2 + bigCornerWidth + smallCornerWidth;
            widths[3] = bigCornerWidth / 2;
        }

        return widths;
    }

    private int[] getThreeTabLayout(int selected) {
        int widths[] = new int[6];
        if (selected == 0) {
            // With the same numbers, a selected left tab gives [150, -5, 100, 20, 100, 10], a
            // selected middle tab [100, -20, 160, 0, 100, 20], and a selected right tab [100, -10,
            // 100, -20, 150, 5].
            widths[0] = measuredWidth / 3 + bigCornerWidth + smallCornerWidth * 3;
            widths[1] = -bigCornerWidth/4;
            widths[2] = measuredWidth / 3;
            widths[3] = (smallCornerWidth * 2 + bigCornerWidth) / 2;
            widths[4] = measuredWidth / 3;
            widths[5] = (smallCornerWidth + smallCornerWidth) / 2;
        }
        else if (selected == 1) {
            widths[0] = measuredWidth / 3;
            widths[1] = - (smallCornerWidth * 2 + bigCornerWidth) / 2;
            widths[2] = measuredWidth / 3 + bigCornerWidth * 2 + smallCornerWidth * 2;
            widths[3] = 0;
            widths[4] = measuredWidth / 3;
            widths[5] = (smallCornerWidth * 2 + bigCornerWidth) / 2;
        }
        else {
            widths[0] = measuredWidth / 3;
            widths[1] = - (smallCornerWidth + smallCornerWidth) / 2;
            widths[2] = measuredWidth / 3;
            widths[3] = - (smallCornerWidth * 2 + bigCornerWidth) / 2;
            widths[4] = measuredWidth / 3 + bigCornerWidth + smallCornerWidth * 3;
            widths[5] = bigCornerWidth / 4;
        }

        return widths;
    }

    @Override
    public void onClick(View v) {
        int position = -1;
        // Captured before selectTab removes the children, so the listener gets the number of tabs
        // shown at click time.
        int tabCount = getChildCount();

        // Clicking the tab that is already selected changes nothing and, apart from the single
        // tab, fires no callback.
        if (v == leftTab && selectedIndex != 0) {
            selectTab(0);
            position = 0;
        }
        else if (v == middleTab && selectedIndex != 1) {
            selectTab(1);
            position = 1;
        }
        else if (v == rightTab && selectedIndex != getChildCount() - 1) {
            // 先取下标，selectTab 会清空子控件
            position = getChildCount() - 1;
            selectTab(getChildCount() - 1);
        }

        else if(v == onlyTab) {
            // The single tab always reports position 0, even on repeated taps.
            position = 0;
        }

        if (tabClickListener != null && position != -1) {
            tabClickListener.onTabClick(position, tabCount);
        }
    }

    /**
     * Passing null stops callbacks.
     */
    public void setOnTabClickListener(OnTabClickListener l) {
        tabClickListener = l;
    }
}
