package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度按全部内容测量的 ListView，放在 ScrollView 中时能完整显示所有行（自身不再滚动）
 */
public class MeasuredListView extends ListView {
    public MeasuredListView(Context context) {
        super(context);
    }

    public MeasuredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can carry, in AT_MOST mode, makes ListView measure every item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The incoming height spec is ignored, so layout_height has no effect. The list is exactly
        // as tall as its items and never scrolls itself.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
