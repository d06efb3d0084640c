/*
 * Bottom-anchored, non-cancelable dialog that shows download progress, with optional network and
 * size tips, a continue button the owner can show or hide, and an optional close control.
 * Arguments from getArgumentsBundle are read in initOrRestoreState and applied in inflateView. The
 * owner then updates progress through getProgressBar and getProgressText, and may change the
 * network tip later with setNetTip. Clicks go to an ActionClickListener, and a LifeCycleListener
 * gets onShown after the views are filled and onHidden after the view is destroyed.
 */
package com.bravavia.libversion.ui;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.libversion.R;
import com.bravavia.libversion.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * @Description: 下载弹窗
 */
public class VersionDownloadDialog extends BaseDialog {
    public final static String TITLE_TAG = "title";
    public final static String NET_TIP = "NET_TIP";
    public final static String APK_SIZE_TIP = "API_SIZE_TIP";
    public final static String CANCELABLE = "CALCELABLE";

    private String title;
    private String netTip;
    private String apiSizeTip;

    @BindView(R2.id.title_content)
    TextView mTitleContent;
    @BindView(R2.id.tv_tip_1)
    TextView mTvTip1;
    @BindView(R2.id.tv_tip_2)
    TextView mTvTip2;
    @BindView(R2.id.btn_continue)
    Button btnContinue;
    @BindView(R2.id.progress)
    ProgressBar mPrgressBar;
    @BindView(R2.id.tv_progress)
    TextView mTvProgress;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.fl_close)
    FrameLayout mFlClose;
    /**
     * Filled from CANCELABLE, but it only decides whether the close control is shown, since
     * initBefore makes the dialog itself non-cancelable.
     */
    private boolean cancelable = true;

    /**
     * Only builds the bundle; null tips hide their lines, and cancelable=false hides the close
     * control.
     */
    public Bundle getArgumentsBundle(String title, String netTip, String apiSizeTip, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(NET_TIP, netTip);
        bundle.putString(APK_SIZE_TIP, apiSizeTip);
        bundle.putBoolean(CANCELABLE, cancelable);
        return bundle;
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
        // When the bundle is null the fields keep their defaults: the texts stay unset and
        // cancelable stays true.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(TITLE_TAG);
            netTip = savedInstanceState.getString(NET_TIP);
            apiSizeTip = savedInstanceState.getString(APK_SIZE_TIP);
            cancelable = savedInstanceState.getBoolean(CANCELABLE, true);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.comp_version_style_anim_dialog_bottom);
        // Back presses and outside touches never dismiss the dialog; the close frame, when shown,
        // is the only built-in way out.
        setCancelable(false);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_ver_download;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (netTip != null) {
            mTvTip1.setText(String.format("您现在处于%s网络模式下", netTip));
            mTvTip1.setVisibility(View.VISIBLE);
        } else {
            mTvTip1.setVisibility(View.GONE);
        }
        // The icon and its click frame are toggled together from the same flag.
        if (mIvClose != null) {
            mIvClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
            mFlClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        }
        if (apiSizeTip != null) {
            mTvTip2.setText(String.format("本次将下载约%s的程序包", apiSizeTip));
            mTvTip2.setVisibility(View.VISIBLE);
        } else {
            mTvTip2.setVisibility(View.GONE);
        }
        if (mTitleContent != null) {
            mTitleContent.setText(title);
        }
        // onShown fires last, after every view has its final text and visibility.
        if (lifeCycleListener != null) {
            lifeCycleListener.onShown();
        }
    }

    @Override
    public void onDestroyView() {
        // onHidden fires after super.onDestroyView has returned.
        super.onDestroyView();
        if (lifeCycleListener != null) {
            lifeCycleListener.onHidden();
        }
    }

    @OnClick({R2.id.btn_continue, R2.id.fl_close})
    public void onViewClicked(View view) {
        int i = view.getId();
        // The id is read before the double-click check, but nothing happens on an ignored tap.
        // Continue does not dismiss the dialog; it only tells the listener.
        if (ClickUtil.isFastDoubleClick()) return;
        if (i == R.id.fl_close) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (actionListener != null) {
                actionListener.onCloseClick();
            }
            onCloseHandled();
        } else if (i == R.id.btn_continue) {
            if (actionListener != null) {
                actionListener.onContinueClick();
            }
        }
    }

    /**
     * Exposed so the owner can set progress directly; it is null until the views are bound.
     */
    public ProgressBar getProgressBar() {
        return mPrgressBar;
    }

    public TextView getProgressText() {
        return mTvProgress;
    }

    /**
     * Stores the tip even before the views are bound, so inflateView applies it later. When the
     * views are bound, it refreshes the line at once with the same formatting and the same rule
     * that a null tip hides it.
     */
    public void setNetTip(String net) {
        this.netTip = net;
        if (mTvTip1 != null) {
            if (netTip != null) {
                mTvTip1.setText(String.format("您现在处于%s网络模式下", netTip));
                mTvTip1.setVisibility(View.VISIBLE);
            } else {
                mTvTip1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false when the button is not bound, and also when it is GONE or INVISIBLE.
     */
    public boolean btnContinueVisiable() {
        return btnContinue != null && btnContinue.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing until the button is bound; hiding uses GONE, so the button takes no space.
     */
    public void setBtnContinueVisiable(boolean visiable) {
        if (btnContinue != null) {
            btnContinue.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    protected void onCloseHandled() {

    }

    public interface ActionClickListener {
        void onCloseClick();

        void onContinueClick();
    }

    private ActionClickListener actionListener;

    public void setActionClickListener(ActionClickListener listener) {
        this.actionListener = listener;
    }

    public interface LifeCycleListener {
        void onShown();

        void onHidden();
    }

    private LifeCycleListener lifeCycleListener;

    public void setDialogLifeCycleListener(LifeCycleListener listener) {
        this.lifeCycleListener = listener;
    }

}
