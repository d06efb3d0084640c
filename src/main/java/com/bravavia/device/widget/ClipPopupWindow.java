/*
 * Shows a small popup whose content is a single centered white text label over a drawable
 * background, at a fixed size of 48 by 33 dp, with outside touches enabled. The constructor builds
 * the label before sizing it. setPasteClickListener has to run after construction, because it
 * attaches the click handler to the content view set in initView.
 */
package com.bravavia.device.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.device.R;
import com.brivitor.libcommon.commonutil.DpToPxUtil;

public class ClipPopupWindow extends PopupWindow {

    public ClipPopupWindow(Context context) {
        super(context);

        initView(context);
        initSize();
        setOutsideTouchable(true);
    }

    private void initView(Context context) {
        TextView textView = new TextView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The 10 dp margin is converted with the application context, not the context passed in,
        // so it follows the application's display density.
        layoutParams.topMargin = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 10);
        textView.setLayoutParams(layoutParams);
        textView.setText("粘贴");
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);

        setContentView(textView);
        // The background is set after the content view, so the label is drawn on top of this
        // drawable.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.device_icon_clip));
    }

    private void initSize() {
        // Fixed sizes mean the popup never wraps its label; a longer text would be clipped to 48
        // by 33 dp.
        setWidth(DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 48));
        setHeight(DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 33));
    }

    public interface PasteClickListener {
        void onPasteClick(View view);
    }

    public void setPasteClickListener(PasteClickListener listener) {
        View contentView = getContentView();
        // With no content view or a null listener it returns silently. Calling it again replaces
        // the earlier handler, since a View keeps only one click listener.
        if (contentView == null || listener == null) {
            return;
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPasteClick(v);
            }
        });
    }
}
