/*
 * Bottom-anchored dialog announcing a new version, with a title, scrollable release notes,
 * optional network and package-size tips, an update button and an optional close control. Text
 * values arrive as arguments from getArgumentsBundle and are read in initOrRestoreState. They are
 * written again to savedInstanceState, and into the arguments in onDestroyView. The update path
 * checks connectivity, then dismisses and calls OkClickListener; the close path dismisses and
 * calls CancelClickedListener. Each dismissal also reaches DismissListener through onDismiss, and
 * subclasses can react through onOkHandled and onCloseHandled.
 */
package com.bravavia.libversion.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.bizlibrary.utils.NetworkUtil;
import com.bravavia.libversion.R;
import com.bravavia.libversion.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class NewVersionDialog extends BaseDialog {
    public final static String TAG = "tag";
    public final static String TITLE_TAG = "title";
    public final static String CONTENT_TAG = "mContentView";
    public final static String OK_BUTTON = "OK_BUTTON";
    public final static String CANCELABLE = "CALCELABLE";
    public final static String NET_TIP = "NET_TIP";
    public final static String APK_SIZE_TIP = "API_SIZE_TIP";

    private String title;
    private String content;
    private String okButtonText;
    private String netTip;
    private String apiSizeTip;

    @BindView(R2.id.title_content)
    TextView mTitleContent;
    @BindView(R2.id.content_updateInfo)
    TextView mUpdateInfoContent;
    @BindView(R2.id.tv_tip_1)
    TextView mTvTip1;
    @BindView(R2.id.tv_tip_2)
    TextView mTvTip2;
    @BindView(R2.id.btn_update)
    Button mBtnUpdate;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.fl_close)
    FrameLayout mFlClose;

    /**
     * cancelEnabled mirrors the last setCanelEnabled value. closeVisible only controls whether the
     * close control shows, and it is filled from the CANCELABLE key.
     */
    private boolean cancelEnabled = true;
    private boolean closeVisible = true;
    private boolean secondTitleCentered = true;

    /**
     * Updates both the stored flag and the fragment's cancelable state, so back presses and
     * outside touches follow it at once.
     */
    public void setCanelEnabled(boolean canelEnabled) {
        this.cancelEnabled = canelEnabled;
        setCancelable(canelEnabled);
    }

    public void setSecondTitleGravityCenterOrNot(boolean centered) {
        this.secondTitleCentered = centered;
    }

    /**
     * Only builds the bundle. The closeVisible flag is stored under CANCELABLE and later decides
     * whether the close control is visible, not whether the dialog can be cancelled. Null strings
     * are allowed and hide the matching text views.
     */
    public Bundle getArgumentsBundle(String title, String netTip, String apiSizeTip, String content, String tag, String okButtonText, boolean closeVisible) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(NET_TIP, netTip);
        bundle.putString(APK_SIZE_TIP, apiSizeTip);
        bundle.putString(TAG, tag);
        bundle.putString(OK_BUTTON, okButtonText);
        bundle.putBoolean(CANCELABLE, closeVisible);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation. It restores cancelEnabled from the isCancel key, defaulting to
        // true, plus four texts, but not okButtonText or closeVisible.
        if (savedInstanceState != null) {
            cancelEnabled = savedInstanceState.getBoolean("isCancel", true);//之前的旧值
            content = savedInstanceState.getString(CONTENT_TAG);
            title = savedInstanceState.getString(TITLE_TAG);
            netTip = savedInstanceState.getString(NET_TIP);
            apiSizeTip = savedInstanceState.getString(APK_SIZE_TIP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Rlog.e("NewVersionDialog", "onCreateView");
        logScreenSize(view);
        return view;
    }

    /**
     * Logs the display size in pixels at error level, and only when both the context and the
     * inflated view exist.
     */
    private void logScreenSize(View view) {
        Context context = getContext();
        if (context != null && view != null) {
            Rlog.e("NewVersionDialog", "screenWidth=" + context.getResources().getDisplayMetrics().widthPixels + ", screenHeight=" + context.getResources().getDisplayMetrics().heightPixels);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves cancelEnabled under the isCheck key, and the four texts under the same keys the
        // arguments bundle uses.
        if (outState != null) {
            outState.putBoolean("isCheck", cancelEnabled);
            outState.putString(TITLE_TAG, title);
            outState.putString(CONTENT_TAG, content);
            outState.putString(NET_TIP, netTip);
            outState.putString(APK_SIZE_TIP, apiSizeTip);
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Places the dialog at the bottom of the screen, sizes it to its content width, and
        // applies the bottom dialog animation style.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.comp_version_style_anim_dialog_bottom );
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_up_client;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lets long release notes scroll inside their text view.
        mUpdateInfoContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBtnUpdate.setText(okButtonText);
        // The close icon and its surrounding frame are toggled together, because the frame is the
        // click target.
        mIvClose.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        mFlClose.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        if (content != null) {
            mUpdateInfoContent.setText(content);
            mUpdateInfoContent.setVisibility(View.VISIBLE);
        } else {
            mUpdateInfoContent.setVisibility(View.GONE);
        }
        // Each optional text is formatted into a fixed sentence only when present; for example, a
        // netTip of "WiFi" gives 您现在处于WiFi网络模式下. A null value hides that line entirely.
        if (netTip != null) {
            mTvTip1.setText(String.format("您现在处于%s网络模式下", netTip));
            mTvTip1.setVisibility(View.VISIBLE);
        } else {
            mTvTip1.setVisibility(View.GONE);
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
    }

    @OnClick({R2.id.btn_update, R2.id.fl_close})
    public void onViewClicked(View view) {
        // Fast repeat taps are ignored; the view id then picks between the close frame and the
        // update button.
        if (ClickUtil.isFastDoubleClick()) return;
        int i = view.getId();
        if (i == R.id.fl_close) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelClickedListener != null) {
                cancelClickedListener.onCancelClicked();
            }
            onCloseHandled();
        } else if (i == R.id.btn_update) {
            // Without a network only a toast is shown, and the dialog stays open with no listener
            // called. If there is no context, the check is skipped and the update proceeds.
            if (getContext()!= null && !NetworkUtil.isNetworkAvailable(getContext().getApplicationContext())) {
                ToastHelper.show("网络异常，请您检查网络后再重试。");
                return;
            }
            // Dismisses first, then notifies OkClickListener, then runs the subclass hook.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (okListener != null) {
                okListener.onOkClicked();
            }
            onOkHandled();
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Acts only on a non-null bundle. closeVisible defaults to true when CANCELABLE is absent,
        // and okButtonText is read only here.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(TITLE_TAG);
            content = savedInstanceState.getString(CONTENT_TAG);
            okButtonText = savedInstanceState.getString(OK_BUTTON);
            netTip = savedInstanceState.getString(NET_TIP);
            apiSizeTip = savedInstanceState.getString(APK_SIZE_TIP);
            closeVisible = savedInstanceState.getBoolean(CANCELABLE, true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for each dismissal, including those from both click paths, so DismissListener fires
        // in addition to the ok or cancel listener.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Writes the current state back into the arguments before the view is torn down, so a
        // later view creation reads the latest values. cancelEnabled goes under isCancel, the key
        // that onCreate reads.
        Bundle args = getArguments();
        if (args != null) {
            args.putBoolean("isCancel", cancelEnabled);
            args.putString(TITLE_TAG, title);
            args.putString(CONTENT_TAG, content);
            args.putString(NET_TIP, netTip);
            args.putString(APK_SIZE_TIP, apiSizeTip);
        }
        super.onDestroyView();
    }

    /**
     * Each listener setter keeps one listener and replaces any earlier one; passing null silences
     * that event.
     */
    private OkClickListener okListener;

    public void setOkClickeListener(OkClickListener okClickeListener) {
        this.okListener = okClickeListener;
    }

    public interface OkClickListener {
        void onOkClicked();
    }

    private DismissListener dismissListener;

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismissed();
    }

    private CancelClickedListener cancelClickedListener;

    public void setOnCancelClickedListener(CancelClickedListener listener) {
        this.cancelClickedListener = listener;
    }

    public interface CancelClickedListener {
        void onCancelClicked();
    }

    /**
     * Empty hooks for subclasses, called after the dialog is dismissed and the matching listener
     * has run.
     */
    protected void onOkHandled() {

    }

    protected void onCloseHandled() {

    }

    @Override
    public boolean isAddContainer() {
        return true;
    }

}
