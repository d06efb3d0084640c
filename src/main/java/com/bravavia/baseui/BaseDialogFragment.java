package com.bravavia.baseui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog configured from outside through its Builder (layout, gravity, size, cancelable and the
 * caller's arguments), so a subclass only adds behaviour. The configuration travels in the
 * fragment arguments and so survives re-creation; click listeners set with setOnClickListener do
 * not.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * The caller's bundle is nested under KEY_EXTRA, so its keys never collide with these.
     */
    private static final String KEY_LAYOUT_ID = "base_dialog_layout_id";
    private static final String KEY_GRAVITY = "base_dialog_gravity";
    private static final String KEY_WIDTH = "base_dialog_width";
    private static final String KEY_HEIGHT = "base_dialog_height";
    private static final String KEY_CANCELABLE = "base_dialog_cancelable";
    private static final String KEY_EXTRA = "base_dialog_extra";

    /** The arguments the caller passed to Builder.setArguments; null when none. */
    protected Bundle args;
    /** Inflated layout of the dialog. */
    protected View rootView;
    /**
     * Keyed by view id; setting the same id again replaces the earlier listener.
     */
    private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        Bundle config = getArguments();
        if (config != null) {
            // args stays null when the Builder was given no arguments.
            args = config.getBundle(KEY_EXTRA);
            // Without the key, for example when the fragment was made without the Builder, the
            // dialog is cancelable.
            setCancelable(config.getBoolean(KEY_CANCELABLE, true));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle config = getArguments();
        // Layout 0 means setLayoutId was never called. The fragment then falls back to
        // DialogFragment's own view, and rootView stays null.
        int layoutId = config == null ? 0 : config.getInt(KEY_LAYOUT_ID, 0);
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(layoutId, container, false);
        // This binds listeners that were set before the view existed; ids not found in the layout
        // are skipped.
        for (int i = 0; i < clickListeners.size(); i++) {
            bindClick(clickListeners.keyAt(i), clickListeners.valueAt(i));
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Bundle config = getArguments();
        // Without Builder arguments the window keeps its defaults.
        if (dialog == null || dialog.getWindow() == null || config == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // These fallbacks match the Builder's defaults.
        params.gravity = config.getInt(KEY_GRAVITY, Gravity.CENTER);
        params.width = config.getInt(KEY_WIDTH, WindowManager.LayoutParams.WRAP_CONTENT);
        params.height = config.getInt(KEY_HEIGHT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(params);
    }

    /**
     * Sets the click listener of the view with this id, now or once the view exists.
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // The listener is stored even when bound now, so it is bound again if the view is
        // re-created.
        clickListeners.put(viewId, listener);
        if (rootView != null) {
            bindClick(viewId, listener);
        }
    }

    private void bindClick(int viewId, View.OnClickListener listener) {
        // rootView is non-null at both call sites.
        View view = rootView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static class Builder {
        /**
         * By default the Builder shows a plain BaseDialogFragment.
         */
        private Class<? extends BaseDialogFragment> dialogClass = BaseDialogFragment.class;
        /**
         * 0 means no layout; onCreateView then falls back to the default view.
         */
        private int layoutId;
        private int gravity = Gravity.CENTER;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private Bundle arguments;

        /**
         * The subclass to show; it needs a public no-argument constructor.
         */
        public Builder setDialogClass(Class<? extends BaseDialogFragment> dialogClass) {
            this.dialogClass = dialogClass;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Width in px or a LayoutParams constant. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Reaches the dialog as its args field. */
        public Builder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public BaseDialogFragment build() {
            BaseDialogFragment dialog;
            try {
                // This fails for an abstract class or a non-public constructor. The cause is kept
                // in the IllegalStateException.
                dialog = dialogClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + dialogClass.getName(), e);
            }
            // Everything goes into the fragment arguments, which the system restores when it
            // re-creates the fragment.
            Bundle config = new Bundle();
            config.putInt(KEY_LAYOUT_ID, layoutId);
            config.putInt(KEY_GRAVITY, gravity);
            config.putInt(KEY_WIDTH, width);
            config.putInt(KEY_HEIGHT, height);
            config.putBoolean(KEY_CANCELABLE, cancelable);
            // With no arguments, KEY_EXTRA is absent and the dialog's args is null.
            if (arguments != null) {
                config.putBundle(KEY_EXTRA, arguments);
            }
            dialog.setArguments(config);
            return dialog;
        }
    }
}
