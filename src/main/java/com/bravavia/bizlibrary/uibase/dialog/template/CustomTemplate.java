/*
 * Fills a dialog layout that has a title, a content frame and two buttons from a
 * CustomDialogConfig, and places either a caller's view or an inflated layout resource in the
 * frame. The host inflates getTemplateLayoutId and passes the result to bindTemplateView, which
 * stores the widgets in the public fields. Only then can initTemplateView and initTemplateListener
 * run, because they dereference those fields. customView is shared state: the constructor or the
 * first initTemplateView that inflates a resource sets it, and destroy keeps it while clearing
 * only the widget fields.
 */
package com.bravavia.bizlibrary.uibase.dialog.template;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.uibase.dialog.config.CustomDialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.config.DialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogBasic;
import com.brivitor.libcommon.commonutil.ClickUtil;

/**
 * @描述 自定义模版
 */
public class CustomTemplate implements Template {
    public TextView tvTitle;
    public ImageView border1;
    public ImageView border2;
    public Button btn01;
    public Button btn02;
    public FrameLayout frameLayout;

    /**
     * Content for the frame; while it is non-null, initTemplateView never inflates
     * customContentViewId, so the first view set here wins.
     */
    public View customView;

    public CustomTemplate() {
    }

    /**
     * The view is only stored here and attached during bindTemplateView, since the frame does not
     * exist until then.
     */
    public CustomTemplate(View customView) {
        this.customView = customView;
    }

    @Override
    public void bindTemplateView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        border1 = (ImageView) view.findViewById(R.id.iv_border_1);
        border2 = (ImageView) view.findViewById(R.id.iv_border_2);
        btn01 = (Button) view.findViewById(R.id.btn_01);
        btn02 = (Button) view.findViewById(R.id.btn_02);
        frameLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        // A view given to the constructor is attached here. Binding a second time first
        // detaches it from any previous parent.
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            frameLayout.addView(customView);
        }
    }

    @Override
    public void initTemplateView(View view, DialogConfig config) {
        // A null view makes the call a no-op, and a config of any other type leaves every widget
        // as the layout defines it.
        if (view == null) {
            return;
        }

        if (config instanceof CustomDialogConfig) {
            CustomDialogConfig customConfig = (CustomDialogConfig) config;
            // A null or empty title sets the row to GONE, so it takes no space; setTextSize(float)
            // reads titleSize as scaled pixels.
            if (!TextUtils.isEmpty(customConfig.title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(customConfig.title);
                tvTitle.setTextColor(customConfig.titleColor);
                tvTitle.setTextSize(customConfig.titleSize);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            border1.setVisibility(customConfig.titleBorder ? View.VISIBLE : View.GONE);
            if (customView == null) {
                // A resource id of 0 means no content layout, so the frame stays empty; a config
                // with only a title and btnText1 then yields a title and one button.
                if (customConfig.customContentViewId != 0) {
                    // Passing frameLayout as the root supplies layout params, and the inflated
                    // child is then added to it.
                    customView = LayoutInflater.from(view.getContext()).inflate(customConfig.customContentViewId, frameLayout, false);
                    frameLayout.addView(customView);
                }
            }
            frameLayout.setBackgroundColor(customConfig.contentBg);
            border2.setVisibility(customConfig.buttonBorder ? View.VISIBLE : View.GONE);
            // Each button is shown only when its text is non-empty, so btnText1 set with btnText2
            // empty gives a single-button dialog; btnBg1 must be a drawable resource id.
            if (!TextUtils.isEmpty(customConfig.btnText1)) {

                btn01.setVisibility(View.VISIBLE);
                btn01.setText(customConfig.btnText1);

                btn01.setTextSize(customConfig.btnTextSize1);
                btn01.setTextColor(customConfig.btnTextColor1);
                btn01.setBackground(view.getResources().getDrawable(customConfig.btnBg1));
            } else {
                btn01.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(customConfig.btnText2)) {
                btn02.setVisibility(View.VISIBLE);
                btn02.setText(customConfig.btnText2);

                btn02.setTextSize(customConfig.btnTextSize2);
                btn02.setTextColor(customConfig.btnTextColor2);
                btn02.setBackground(view.getResources().getDrawable(customConfig.btnBg2));
            } else {
                btn02.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initTemplateListener(final DialogBasic dialog, final DialogBasic.DialogButtonClickListener listener1, final DialogBasic.DialogButtonClickListener listener2) {
        // A null listener attaches nothing and leaves any handler set earlier in place; a non-null
        // one receives this dialog and the tapped view.
        if (listener1 != null) {
            btn01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtil.isFastDoubleClick flags are dropped, so a rapid double
                    // tap calls the listener once.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    listener1.click(dialog, v);
                }
            });
        }

        if (listener2 != null) {
            btn02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    listener2.click(dialog, v);
                }
            });
        }
    }

    @Override
    public int getTemplateLayoutId() {
        return R.layout.base_dialog_common_custom;
    }

    @Override
    public void destroy() {
        // customView is kept, so binding again moves that same view into the new frame.
        tvTitle = null;
        border1 = null;
        border2 = null;
        btn01 = null;
        btn02 = null;
        frameLayout = null;
    }
}
