package com.bravavia.baseui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog base whose subclasses only say what to show: the layout, the window size and gravity,
 * and whether a touch outside closes it. The content view is built in onCreateView and handed to
 * initView; the window is sized in onStart.
 */
public abstract class AbstractDialogFragment extends DialogFragment {

    /** Inflated layout of getLayoutId(). */
    protected View contentView;

    /**
     * This must name an inflatable layout; onCreateView inflates it every time the view is
     * created.
     */
    protected abstract int getLayoutId();

    /**
     * Looks up and wires the views of the content view.
     */
    protected abstract void initView(View view);

    /** Window width in px or a LayoutParams constant; WRAP_CONTENT by default. */
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog title bar, so the window shows only the layout. Theme 0
        // keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The container supplies layout params only; with false the view is not attached to it
        // here.
        contentView = inflater.inflate(getLayoutId(), container, false);
        // initView runs before the view is returned, so subclasses wire views before the dialog is
        // shown.
        initView(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        // The window is sized after super.onStart, once the dialog and its window exist.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            // There is no dialog when the fragment is shown as a plain view, so there is nothing
            // to size.
            return;
        }
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getDialogGravity();
        params.width = getDialogWidth();
        params.height = getDialogHeight();
        window.setAttributes(params);
    }
}
