/*
 * Shows a dialog whose layout, view binding and button wiring come from a Template, styled by a
 * DialogConfig kept in a Bundle under PARAM_TAG. The config is read from the arguments in
 * initBefore, written to saved state in onSaveInstanceState, and read back in onCreate and
 * initOrRestoreState. The template and listeners are plain fields set by DialogHelper before
 * showing and are not saved. When no template is present, the dialog dismisses itself instead of
 * inflating. setWindow then sizes, positions and animates the window from the config.
 */
package com.bravavia.bizlibrary.uibase.dialog.helper;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.uibase.dialog.config.DialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.template.Template;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * <pre>
 *     desc   : dialog基类
 * </pre>
 */
public class DialogBasic<T extends Template> extends BaseDialog {

    /**
     * 位置。居中、底部
     */
    public static final int DIALOG_GRAVITY_BOTTOM = 2;
    /**
     * Center is the default in DialogConfig; setWindow reacts only to DIALOG_GRAVITY_BOTTOM.
     */
    public static final int DIALOG_GRAVITY_CENTER = 1;

    /**
     * Bundle key shared by DialogHelper's arguments and this class's saved state, so both paths
     * find the config in the same place.
     */
    public static final String PARAM_TAG = "PARAM";

    /**
     * 对话框配置
     */
    private DialogConfig mParam;

    /**
     * 对话框UI模版
     */
    private T mTemplate;

    /**
     * 对话框模版加载完毕回调
     */
    private OnTemplateLoadCompleteListener<T> onTemplateLoadCompleteListener;

    /**
     * 按钮点击回调
     */
    private DialogButtonClickListener clickListener1;
    private DialogButtonClickListener clickListener2;


    /**
     * 设置对话框UI模版
     */
    void setTemplate(T template) {
        // Package-private, so only code in this package, such as DialogHelper, can attach a
        // template.
        this.mTemplate = template;
    }

    /**
     * 设置对话框构建完毕回调
     */
    public void setOnTemplateLoadCompleteListener(OnTemplateLoadCompleteListener<T> onTemplateLoadCompleteListener) {
        this.onTemplateLoadCompleteListener = onTemplateLoadCompleteListener;
    }

    /**
     * 设置按钮1 点击回调
     */
    public void setClickListener1(DialogButtonClickListener clickListener1) {
        this.clickListener1 = clickListener1;
    }

    /**
     * 设置按钮2 点击回调
     */
    public void setClickListener2(DialogButtonClickListener clickListener2) {
        this.clickListener2 = clickListener2;
    }

    @SuppressLint("ValidFragment")
    DialogBasic() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取dialog配置
        getBundleData(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PARAM_TAG, mParam);
    }

    @Override
    public void initBefore() {
        // Reads the config from the arguments before using it; setCancelable dereferences mParam,
        // so the arguments must carry a DialogConfig under PARAM_TAG, as DialogHelper's show does.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取dialog配置
        getBundleData(getArguments());
        //　设置该Dialog是否可取消
        setCancelable(mParam.cancelable);
    }

    @Override
    public int getContentLayoutId() {
        // With no template there is no layout to inflate, so the dialog dismisses and returns 0.
        if (mTemplate == null) {
            dismiss();
            return 0;
        }
        return mTemplate.getTemplateLayoutId();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 设置　dialog　背景
        if (mParam.dialogBackground != 0) {
            mRootView.setBackground(getResources().getDrawable(mParam.dialogBackground));
        }

        // 绑定/初始化UI
        if (mTemplate != null) {
            mTemplate.bindTemplateView(mRootView);
            mTemplate.initTemplateView(mRootView, mParam);
            mTemplate.initTemplateListener(this, clickListener1, clickListener2);
            if (onTemplateLoadCompleteListener != null) {
                onTemplateLoadCompleteListener.templateLoadComplete(this, mTemplate);
            }
        } else {
            dismiss();
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // 获取dialog配置
        getBundleData(savedInstanceState);
    }

    @Override
    public void setWindow() {

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {

            // 使window背景透明
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            // 设置宽度、高度
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = mParam.dialogWidth;
            lp.height = mParam.dialogHeight;
            // Bottom placement also applies the bottom animation style; any other gravity keeps
            // the window's defaults.
            if (mParam.dialogGravity == DIALOG_GRAVITY_BOTTOM) {
                // 底部
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setWindowAnimations(R.style.base_style_anim_dialog_bottom);
            }
            // The changed LayoutParams take effect only once written back here.
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTemplate != null) {
            mTemplate.destroy();
        }
    }


    ////////////// 配置、基本 相关 start ///////////


    /**
     * 获取dialog配置参数
     */
    private void getBundleData(Bundle bundle) {
        // A null bundle, as on first creation in onCreate, leaves mParam as it is; the cast
        // assumes only a DialogConfig or null is stored under PARAM_TAG.
        if (bundle != null) {
            mParam = (DialogConfig) bundle.getSerializable(PARAM_TAG);
        }
    }

    ////////////// 配置、基本 相关 end ///////////


    public interface OnTemplateLoadCompleteListener<T extends Template> {
        void templateLoadComplete(DialogBasic<T> dialog, T template);
    }

    public interface DialogButtonClickListener {
        void click(BaseDialog dialog, View btn);
    }
}
