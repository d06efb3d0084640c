/*
 * A bottom-anchored dialog that offers to start screen sharing and, when sharing is already on, to
 * stop it. createArguments builds the bundle carrying the mode flag, and setArguments copies that
 * flag into shareScreenMode. inflateView later uses the flag to show or hide the stop button. In
 * onViewClicked, the close icon dismisses the dialog, while the two text buttons only notify the
 * ScreenShareListener set through setListener and do not dismiss it here.
 */
package com.bravavia.device.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class ScreenShareDialog extends BaseDialog {

    private ScreenShareListener listener;
    /**
     * Zero hides the stop button and any other value shows it. It stays 0 when no arguments are
     * given.
     */
    private int shareScreenMode;
    @BindView(R2.id.tv_close_screen_share)
    TextView tvCloseScreenShare;
    private Context context;

    /**
     * Builds the bundle that initOrRestoreState reads back under the same key; pass it to
     * setArguments before showing. For example, createArguments(1) makes the stop button visible.
     */
    public Bundle createArguments(int isShareScreen) {
        Bundle bundle = new Bundle();
        bundle.putInt("isShareScreen", isShareScreen);
        return bundle;

    }


    /**
     * An exception from the superclass call is printed rather than thrown, and the mode is still
     * read from args. A null bundle leaves the previous mode in place.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        try {
            super.setArguments(args);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        if (args != null) {
            initOrRestoreState(args);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // inflateView skips its work while this is null, and initBefore reads a color resource
        // through it.
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        setupContent();
    }

    /**
     * Anchors the dialog to the bottom at full width and content height, with a transparent
     * background and the bottom animation style. Returns without changes when the dialog or its
     * window does not exist.
     */
    @Override
    public void setWindow() {
        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.base_ui_style_anim_dialog_bottom);
        setCancelable(true);
    }

    /**
     * requestWindowFeature is accepted by Android only before content is set on the dialog's
     * window.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.device_dialog_bg)));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_screen_share;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null) {
            return;
        }
        // In mode 0 the stop button is hidden, so only the start and close controls remain.
        if (shareScreenMode == 0) {
            tvCloseScreenShare.setVisibility(View.GONE);
        } else {
            tvCloseScreenShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initOrRestoreState(Bundle arguments) {
        this.shareScreenMode = arguments.getInt("isShareScreen");
    }

    /**
     * A tap on the start or stop button does nothing when no listener has been set.
     */
    @OnClick({R2.id.icon_close, R2.id.tv_screen_share, R2.id.tv_close_screen_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.icon_close) {
            dismiss();
        } else if (id == R.id.tv_screen_share) {
            if (listener != null) {
                listener.onScreenShareClicked();
            }
        } else if (id == R.id.tv_close_screen_share) {
            if (listener != null) {
                listener.onCloseScreenShareClicked();
            }
        }
    }

    public void setListener(ScreenShareListener listener) {
        this.listener = listener;
    }

    private void setupContent() {

    }

    public interface ScreenShareListener {
        void onScreenShareClicked();

        void onCloseScreenShareClicked();
    }
}
