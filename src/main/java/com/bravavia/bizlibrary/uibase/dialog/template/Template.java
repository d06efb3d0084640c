package com.bravavia.bizlibrary.uibase.dialog.template;

import android.view.View;

import com.bravavia.bizlibrary.uibase.dialog.config.DialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogBasic;

/**
 * @描述 Dialog 模版
 */
public interface Template {

    //获取Template的布局
    int getTemplateLayoutId();

    //绑定View
    void bindTemplateView(View view);

    //初始化View
    void initTemplateView(View view, DialogConfig config);

    //初始化点击事件
    void initTemplateListener(DialogBasic dialog, DialogBasic.DialogButtonClickListener listener1, DialogBasic.DialogButtonClickListener listener2);

    //销毁
    void destroy();

}
