/*
 * A FrameLayout that puts its XML children in one content area framed by up to three optional
 * inflated views: a top menu, a bottom bar and a full-height side menu on the left or right. The
 * constructor reads styled attributes and inflates the optional views. onFinishInflate moves the
 * declared children into contentContainer and adds the optional views. onMeasure caches the size
 * and sets the width of the top and bottom views, and onLayout positions every part by hand from
 * the cached sizes. When fullyContent is set, the optional views are hidden and the content fills
 * the layout.
 */
package com.bravavia.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravavia.device.R;
import com.brivitor.libcommon.commonutil.Rlog;

public class DevicePlayLayout extends FrameLayout {
    /**
     * Values for broadsideMenuLocation; onLayout treats any value other than DEVICE_MENU_LEFT as
     * the right side.
     */
    public static final int DEVICE_MENU_LEFT = 1;
    public static final int DEVICE_MENU_RIGHT = 2;

    private View topMenuView;
    private View bottomBarView;
    private View broadsideMenuView;
    private ViewGroup contentContainer;

    /**
     * Cached in onMeasure from the incoming specs and read by onLayout and setContentViewSize;
     * both stay 0 until the first measure.
     */
    private int measuredWidth;
    private int measuredHeight;
    private int broadsideMenuWidth;
    private int topMenuHeight;
    private int bottomBarHeight;
    private int broadsideMenuLocation;
    private boolean fullyContent;

    public DevicePlayLayout(@NonNull Context context) {
        this(context, null);
    }

    public DevicePlayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DevicePlayLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.device_DevicePlayLayout, defStyleAttr, 0);
        applyAttributes(typedArray);
        typedArray.recycle();
    }

    private void applyAttributes(TypedArray typedArray) {
        // A missing resource attribute reads as 0 and leaves that view null; every later use
        // checks for null.
        int topMenuLayoutId = typedArray.getResourceId(R.styleable.device_DevicePlayLayout_device_topMenuLayoutId, 0);
        if(topMenuLayoutId != 0) {
            // Inflating with this as parent but without attaching gives the view FrameLayout
            // params from its layout resource, which onFinishInflate then edits and passes to
            // addView.
            topMenuView = LayoutInflater.from(getContext()).inflate(topMenuLayoutId, this, false);
        }
        int bottomBarLayoutId = typedArray.getResourceId(R.styleable.device_DevicePlayLayout_device_bottomBarLayoutId, 0);
        if(bottomBarLayoutId != 0) {
            bottomBarView = LayoutInflater.from(getContext()).inflate(bottomBarLayoutId, this, false);
        }
        int broadSideMenuLayoutId = typedArray.getResourceId(R.styleable.device_DevicePlayLayout_device_broadsideMenuLayoutId, 0);
        if(broadSideMenuLayoutId != 0) {
            broadsideMenuView = LayoutInflater.from(getContext()).inflate(broadSideMenuLayoutId, this, false);
        }

        // The side menu defaults to the right, and every size defaults to 0 px.
        broadsideMenuLocation = typedArray.getInt(R.styleable.device_DevicePlayLayout_device_broadsideMenuLocation, DEVICE_MENU_RIGHT);
        fullyContent = typedArray.getBoolean(R.styleable.device_DevicePlayLayout_device_fullyContent, false);

        topMenuHeight = typedArray.getDimensionPixelSize(R.styleable.device_DevicePlayLayout_device_topMenuHeight, 0);

        bottomBarHeight = typedArray.getDimensionPixelSize(R.styleable.device_DevicePlayLayout_device_bottomBarHeight, 0);

        broadsideMenuWidth = typedArray.getDimensionPixelSize(R.styleable.device_DevicePlayLayout_device_broadsideMenuWidth, 0);

        // Created here so it already exists when onFinishInflate moves the XML children into it.
        contentContainer = new FrameLayout(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are copied out first because removeAllViews detaches them. Each child keeps its
        // own layout params when re-added to contentContainer. With no XML children,
        // contentContainer is never added to this layout.
        int cnt = getChildCount();
        if(cnt > 0) {
            View[] childArray = new View[cnt];
            for(int i = 0; i < cnt; i++) {
                childArray[i] = getChildAt(i);
            }
            removeAllViews();
            for(int i = 0; i < cnt; i++) {
                contentContainer.addView(childArray[i], childArray[i].getLayoutParams());
            }
            // The content is added before the menus, so under the default child drawing order the
            // menus are drawn over it.
            addView(contentContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Rlog.d("devicePlayLayout", "count=" + cnt);
        if(topMenuView != null) {
            ViewGroup.LayoutParams layoutParams = topMenuView.getLayoutParams();
            // The height comes from the attribute; the width is filled in later by onMeasure.
            layoutParams.height = topMenuHeight;
            addView(topMenuView, layoutParams);
        }
        if(bottomBarView != null) {
            ViewGroup.LayoutParams layoutParams = bottomBarView.getLayoutParams();
            layoutParams.height = bottomBarHeight;
            // addView without params keeps the view's existing params, which already carry the new
            // height.
            addView(bottomBarView);
        }
        if(broadsideMenuView != null) {
            ViewGroup.LayoutParams layoutParams = broadsideMenuView.getLayoutParams();
            layoutParams.width = broadsideMenuWidth;
            addView(broadsideMenuView, layoutParams);
        }
        // Initial visibility follows fullyContent: all optional views are shown unless the content
        // should fill everything.
        setTopMenuVisiable(!fullyContent);
        setBottomBarVisiable(!fullyContent);
        setBroadsideMenuVisiable(!fullyContent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes are read from the specs themselves, not from the measured result of
        // super.onMeasure.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        Rlog.d("devicePlayLayout", "onMeasure, width,height,broadsideMenuWidth,topMenuHeight,bottomBarHeight" + measuredWidth + "," + measuredHeight + "," + broadsideMenuWidth + "," + topMenuHeight + "," + bottomBarHeight);

        // The top menu and bottom bar span the width the side menu leaves. For example, 1920 wide
        // with a 300 px menu gives 1620, whichever side the menu is on.
        int contentTopViewWidth = measuredWidth - broadsideMenuWidth;

        if(topMenuView != null) {
            ViewGroup.LayoutParams layoutParams = topMenuView.getLayoutParams();
            layoutParams.width = contentTopViewWidth;
        }
        if(bottomBarView != null) {
            ViewGroup.LayoutParams layoutParams = bottomBarView.getLayoutParams();
            layoutParams.width = contentTopViewWidth;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions are set by hand here; FrameLayout's own gravity-based layout is not called.
        Rlog.d("devicePlayLayout", "onLayout" + getMeasuredHeightAndState());
        if(fullyContent) {
            if(contentContainer != null) {
                // Only the content is placed; the menus were set to GONE and are not drawn.
                contentContainer.layout(0, 0, measuredWidth, measuredHeight);
            }
        } else {
            if(broadsideMenuLocation == DEVICE_MENU_LEFT) {
                // Both layout methods take the same cached sizes and differ only in which side the
                // menu occupies.
                layoutBroadsideLeft(measuredWidth, measuredHeight, broadsideMenuWidth, topMenuHeight, bottomBarHeight);
            } else {
                layoutBroadsideRight(measuredWidth, measuredHeight, broadsideMenuWidth, topMenuHeight, bottomBarHeight);
            }
        }
        // Runs after every layout so the container's params match the area it was just given.
        setContentViewSize();
    }

    private void layoutBroadsideLeft(int absoluteWidth, int absoluteHeight, int broadsideMenuWidth, int topMenuHeight, int bottomBarHeight) {
        if(topMenuView != null) {
            // For example, at 1920x1080 with a 300 px menu, a 100 px top and a 120 px bottom, the
            // menu fills x 0 to 300, and the content fills (300,100) to (1920,960).
            topMenuView.layout(broadsideMenuWidth, 0, absoluteWidth, topMenuHeight);
        }
        if(bottomBarView != null) {
            bottomBarView.layout(broadsideMenuWidth, absoluteHeight - bottomBarHeight, absoluteWidth, absoluteHeight);
        }
        if(broadsideMenuView != null) {
            broadsideMenuView.layout(0, 0, broadsideMenuWidth, absoluteHeight);
        }
        if(contentContainer != null) {
            contentContainer.layout(broadsideMenuWidth, topMenuHeight, absoluteWidth, absoluteHeight - bottomBarHeight);
        }
    }

    private void layoutBroadsideRight(int absoluteWidth, int absoluteHeight, int broadsideMenuWidth, int topMenuHeight, int bottomBarHeight) {
        if(topMenuView != null) {
            // Mirror of the left case: with the same sizes the menu fills x 1620 to 1920, and the
            // content fills (0,100) to (1620,960).
            topMenuView.layout(0, 0, absoluteWidth - broadsideMenuWidth, topMenuHeight);
        }
        if(bottomBarView != null) {
            bottomBarView.layout(0, absoluteHeight - bottomBarHeight, absoluteWidth - broadsideMenuWidth, absoluteHeight);
        }
        if(broadsideMenuView != null) {
            broadsideMenuView.layout(absoluteWidth - broadsideMenuWidth, 0, absoluteWidth, absoluteHeight);
        }
        if(contentContainer != null) {
            contentContainer.layout(0, topMenuHeight, absoluteWidth - broadsideMenuWidth, absoluteHeight - bottomBarHeight);
        }
    }

    public void setBroadsideMenuLocation(int broadsideMenuLocation) {
        this.broadsideMenuLocation = broadsideMenuLocation;
        // The location is read only in onLayout, so a new layout pass is needed for it to take
        // effect.
        requestLayout();
    }

    public int getBroadsideMenuLocation() {
        return broadsideMenuLocation;
    }

    public void setFullyContent(boolean fullyContent) {
        // Visibility and the content size are updated right away; the positions follow on the next
        // onLayout, which checks the flag.
        this.fullyContent = fullyContent;
        setTopMenuVisiable(!fullyContent);
        setBottomBarVisiable(!fullyContent);
        setBroadsideMenuVisiable(!fullyContent);
        setContentViewSize();
    }

    public boolean isFullyContent() {
        return fullyContent;
    }

    public int getBroadsideMenuWidth() {
        return broadsideMenuWidth;
    }

    public int getTopMenuHeight() {
        return topMenuHeight;
    }

    public int getBottomBarHeight() {
        return bottomBarHeight;
    }

    public void setTopMenuVisiable(boolean visiable) {
        if(topMenuView != null) {
            topMenuView.setVisibility(visiable ? VISIBLE : GONE);
        }
    }

    public void setBottomBarVisiable(boolean visiable) {
        if(bottomBarView != null) {
            bottomBarView.setVisibility(visiable ? VISIBLE : GONE);
        }
    }

    public void setBroadsideMenuVisiable(boolean visiable) {
        if(broadsideMenuView != null) {
            broadsideMenuView.setVisibility(visiable ? VISIBLE : GONE);
        }
    }

    public void setContentViewSize() {
        // Before the first measure the sizes are unknown; returning here keeps the params from
        // being set to values such as -300 x -220.
        if(measuredWidth == 0 || measuredHeight == 0) {
            return;
        }
        if(contentContainer != null) {
            // Falls back to new MATCH_PARENT params when the container has none, which happens if
            // it was never added. The identity check below then forces setLayoutParams.
            ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams() != null ? contentContainer.getLayoutParams() : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int oldWidth = layoutParams.width;
            int oldHeight = layoutParams.height;
            if(fullyContent) {
                layoutParams.width = measuredWidth;
                layoutParams.height = measuredHeight;
            } else {
                // For example, 1920x1080 with a 300 px menu, a 100 px top and a 120 px bottom
                // gives a 1620x860 container.
                layoutParams.width = measuredWidth - broadsideMenuWidth;
                layoutParams.height = measuredHeight - topMenuHeight - bottomBarHeight;
                Rlog.d("devicePlayLayout", "resetContentSize, menuWidth,topMenuHeight,bottomBarHeight" + broadsideMenuWidth + "," + topMenuHeight + "," + bottomBarHeight);
            }
            // Unchanged params are not set again: from onLayout that would request another layout
            // pass every frame.
            if (layoutParams.width != oldWidth || layoutParams.height != oldHeight
                    || contentContainer.getLayoutParams() != layoutParams) {
                contentContainer.setLayoutParams(layoutParams);
            }
            Rlog.d("devicePlayLayout", "resetContentSize, width,height" + layoutParams.width + "," + layoutParams.height + "," + measuredWidth + "," + measuredHeight);
        }
    }
}
