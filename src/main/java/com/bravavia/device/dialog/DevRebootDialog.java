/*
 * Bottom-sheet dialog with two actions, reboot and customer service, plus a close icon. initBefore
 * removes the title bar and pins the window to the bottom at full width, with a transparent
 * background and a bottom animation. inflateView then attaches click handlers to the bound views.
 * Both action buttons report to a caller-supplied RebootListener and then dismiss, while the close
 * icon only dismisses.
 */
package com.bravavia.device.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.device.R2;
import com.bravavia.libbaseui.R;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * 云机重启，客服引导对话框弹窗
 */

public class DevRebootDialog extends BaseDialog {


    @BindView(R2.id.btn_custom_service)
    Button btnCustomService;
    @BindView(R2.id.btn_re_boot)
    Button btnReboot;
    @BindView(R2.id.icon_close)
    ImageView iconClose;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_content)
    TextView tvContent;

    /**
     * Set by the caller through setListener. While it is null, the two action buttons do nothing
     * and the dialog stays open.
     */
    private RebootListener listener;

    public void setListener(RebootListener listener) {
        this.listener = listener;
    }

    public interface RebootListener {
        void onReboot();

        void onCustomService();
    }

    /**
     * Each step is guarded, so if the dialog, its window or the activity is missing, the window
     * keeps its default layout.
     */
    @Override
    public void initBefore() {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null && getActivity() != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                // Colour value 0 is fully transparent, so only the layout's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setWindowAnimations(R.style.base_ui_style_anim_dialog_bottom);
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return com.bravavia.device.R.layout.device_dialog_dev_re_boot;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // OnNotDoubleClickListener is used on all three views. Only the close icon dismisses
        // without conditions.
        this.iconClose.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                dismiss();
            }
        });
        this.btnReboot.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // attached.
                if (listener != null) {
                    DevRebootDialog.this.listener.onReboot();
                    dismiss();
                }
            }
        });

        this.btnCustomService.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                if (listener != null) {
                    DevRebootDialog.this.listener.onCustomService();
                    dismiss();
                }
            }
        });

    }
}
