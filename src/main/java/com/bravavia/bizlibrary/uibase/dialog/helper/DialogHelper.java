/*
 * Builds and shows a DialogBasic. The constructor creates the dialog and attaches the template,
 * and the listener setters pass straight through to it. show wraps the config in a new argument
 * Bundle and hands dialog and Bundle to DialogUtil.openDialog. Each helper owns one dialog
 * instance, which every show call passes on and returns.
 */
package com.bravavia.bizlibrary.uibase.dialog.helper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bravavia.bizlibrary.uibase.dialog.config.DialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.template.Template;
import com.bravavia.bizlibrary.utils.ui.DialogUtil;

/**
 * <pre>
 *     desc   : dialog帮助类
 * </pre>
 */
public final class DialogHelper<T extends DialogConfig, D extends Template> {

    private T config;

    private DialogBasic<D> commonDialog;

    public DialogHelper(@NonNull T config, @NonNull D template) {
        // The template is set now, but the config only reaches the dialog through the Bundle built
        // at show time.
        commonDialog = new DialogBasic<>();
        this.config = config;
        commonDialog.setTemplate(template);
    }

    /**
     * 设置按钮1点击监听
     */
    public DialogHelper<T, D> setListener1(DialogBasic.DialogButtonClickListener listener) {
        commonDialog.setClickListener1(listener);
        return this;
    }

    /**
     * 设置按钮2点击监听
     */
    public DialogHelper<T, D> setListener2(DialogBasic.DialogButtonClickListener listener) {
        commonDialog.setClickListener2(listener);
        return this;
    }

    /**
     * 设置对话框模版加载完毕回调
     */
    public DialogHelper<T, D> setOnTemplateLoadCompleteListener(DialogBasic.OnTemplateLoadCompleteListener<D> onTemplateLoadCompleteListener) {
        commonDialog.setOnTemplateLoadCompleteListener(onTemplateLoadCompleteListener);
        return this;
    }


    /**
     * 显示Dialog
     *
     * @param activity 用于获取Fragment管理器
     */
    public DialogBasic<D> show(FragmentActivity activity) {
        // Returns the same instance it passed to openDialog, so callers can keep it to dismiss or
        // inspect later.
        DialogUtil.openDialog(activity, commonDialog, getArgumentsBundle());

        return commonDialog;
    }

    /**
     * 显示Dialog
     *
     * @param fragment 用于获取Fragment管理器
     */
    public DialogBasic<D> show(Fragment fragment) {
        DialogUtil.openDialog(fragment, commonDialog, getArgumentsBundle());

        return commonDialog;
    }

    private Bundle getArgumentsBundle() {

        // A fresh Bundle is made on each call, and the config object is put under PARAM_TAG, the
        // key DialogBasic reads in initBefore.
        Bundle bundle = new Bundle();
        bundle.putSerializable(DialogBasic.PARAM_TAG, config);

        return bundle;
    }
}
