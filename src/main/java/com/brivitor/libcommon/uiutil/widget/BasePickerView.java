package com.brivitor.libcommon.uiutil.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择器底部弹框的公共部分：顶部“取消 / 确定”栏和放滚轮的横向容器，
 * 点“确定”时先回调 {@link #onConfirm(View)} 再关闭，点“取消”或弹框外只关闭。
 */
abstract class BasePickerView {
    private static final int COLOR_BUTTON = 0xFFFF8A00;

    protected final Context context;
    protected final LinearLayout wheelContainer;
    private final Dialog dialog;

    BasePickerView(Context context) {
        this.context = context;
        // Sizes below are in dp times density, so on a density-2 screen the 44 dp bar is 88 px
        // high and the 12 dp padding is 24 px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = createButton("取消", density);
        TextView confirm = createButton("确定", density);
        View space = new View(context);
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes all the free width, which puts "取消" at the left
        // edge and "确定" at the right edge.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        wheelContainer = new LinearLayout(context);
        wheelContainer.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (12 * density);
        wheelContainer.setPadding(pad, pad, pad, pad);
        root.addView(wheelContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Must run before setContentView; the platform rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Without a transparent background the default dialog frame would show as an inset
            // around the white sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Width MATCH_PARENT plus BOTTOM gravity makes the dialog a full-width sheet at the
            // bottom of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass reads and reports the wheel positions before the dialog goes away.
                onConfirm(v);
                dismiss();
            }
        });
    }

    private TextView createButton(String text, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(COLOR_BUTTON);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        button.setPadding(pad, 0, pad, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    /**
     * 添加一列滚轮，各列等宽
     */
    protected WheelView addWheel(int textColorCenter, int textSizeSp, WheelView.DividerType dividerType) {
        WheelView wheel = new WheelView(context);
        wheel.setTextColorCenter(textColorCenter);
        wheel.setTextSize(textSizeSp);
        wheel.setDividerType(dividerType);
        // Width 0 with weight 1 splits the container equally, so three wheels in 300 px of content
        // width get 100 px each.
        wheelContainer.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * 点“确定”时调用
     *
     * @param v 被点的按钮
     */
    protected abstract void onConfirm(View v);

    public void show() {
        // Guarded so that repeated show calls, or a dismiss after the dialog is already closed, do
        // nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
