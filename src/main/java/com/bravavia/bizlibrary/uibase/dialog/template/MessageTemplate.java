/*
 * Fills a dialog layout with a title, a scrollable text message and up to two buttons from a
 * MessageDialogConfig. The host inflates getTemplateLayoutId and passes the result to
 * bindTemplateView, which stores the widgets in the public fields. Only after that may
 * initTemplateView and initTemplateListener run, because they dereference those fields. destroy
 * releases all seven references, so the template has to be bound again before it is reused.
 */
package com.bravavia.bizlibrary.uibase.dialog.template;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.uibase.dialog.config.DialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.config.MessageDialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogBasic;
import com.brivitor.libcommon.commonutil.ClickUtil;

/**
 * @描述 消息模版
 */
public class MessageTemplate implements Template {
    public TextView tvTitle;
    public ImageView border1;
    public ImageView border2;
    public TextView tvContent;
    public Button btn01;
    public Button btn02;
    /**
     * Receives contentBg as its background colour.
     */
    public ScrollView svContent;

    @Override
    public int getTemplateLayoutId() {
        return R.layout.base_dialog_common_message;
    }

    @Override
    public void bindTemplateView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        border1 = (ImageView) view.findViewById(R.id.iv_border_1);
        border2 = (ImageView) view.findViewById(R.id.iv_border_2);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        btn01 = (Button) view.findViewById(R.id.btn_01);
        btn02 = (Button) view.findViewById(R.id.btn_02);
        svContent = (ScrollView) view.findViewById(R.id.sv_content);
    }

    @Override
    public void initTemplateView(View view, DialogConfig config) {
        if (view == null) {
            return;
        }

        // Any other config type leaves the layout's own defaults untouched.
        if (config instanceof MessageDialogConfig) {
            MessageDialogConfig messageConfig = (MessageDialogConfig) config;
            // A null or empty title sets the row to GONE rather than INVISIBLE, so it takes no
            // space.
            if (!TextUtils.isEmpty(messageConfig.title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(messageConfig.title);
                tvTitle.setTextColor(messageConfig.titleColor);
                tvTitle.setTextSize(messageConfig.titleSize);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            border1.setVisibility(messageConfig.titleBorder ? View.VISIBLE : View.GONE);
            // The content is applied whatever its value; null content shows an empty TextView
            // instead of hiding it.
            tvContent.setText(messageConfig.content);
            tvContent.setTextColor(messageConfig.contentColor);
            tvContent.setTextSize(messageConfig.contentSize);
            // Each line's height is the font spacing times contentLineSpacingMul plus
            // contentLineSpacingAdd pixels; for example, a 20 px line with a multiplier of 1.2 and
            // an addition of 4 gives 28 px.
            tvContent.setLineSpacing(messageConfig.contentLineSpacingAdd, messageConfig.contentLineSpacingMul);
            tvContent.setGravity(messageConfig.contentGravity);
            svContent.setBackgroundColor(messageConfig.contentBg);
            border2.setVisibility(messageConfig.buttonBorder ? View.VISIBLE : View.GONE);

            // Each button is shown only when its text is non-empty, and each takes its own size,
            // colour and drawable resource id.
            if (!TextUtils.isEmpty(messageConfig.btnText1)) {
                btn01.setVisibility(View.VISIBLE);
                btn01.setText(messageConfig.btnText1);
                btn01.setTextSize(messageConfig.btnTextSize1);
                btn01.setTextColor(messageConfig.btnTextColor1);
                btn01.setBackground(view.getResources().getDrawable(messageConfig.btnBg1));
            } else {
                btn01.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(messageConfig.btnText2)) {
                btn02.setVisibility(View.VISIBLE);
                btn02.setText(messageConfig.btnText2);
                btn02.setTextSize(messageConfig.btnTextSize2);

                btn02.setTextColor(messageConfig.btnTextColor2);
                btn02.setBackground(view.getResources().getDrawable(messageConfig.btnBg2));
            } else {
                btn02.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initTemplateListener(final DialogBasic dialog, final DialogBasic.DialogButtonClickListener listener1, final DialogBasic.DialogButtonClickListener listener2) {
        // A null listener leaves the button's handler unchanged; a non-null one receives this
        // dialog and the tapped view once fast repeat taps are filtered out.
        if (listener1 != null) {
            btn01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
    public void destroy() {
        // Dropping the view references keeps the template from holding the dialog's widgets after
        // it is torn down.
        tvTitle = null;
        tvContent = null;
        border1 = null;
        border2 = null;
        btn01 = null;
        btn02 = null;
        svContent = null;
    }
}
