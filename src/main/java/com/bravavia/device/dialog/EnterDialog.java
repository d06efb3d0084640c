/*
 * Confirmation dialog with a title, an optional message, a "don't show again" check row and cancel
 * and ok buttons. Text and a tag arrive in an arguments bundle built by getArgumentsBundle and are
 * read into fields in onActivityCreated. They are written back into the arguments in onDestroyView
 * and into saved state in onSaveInstanceState, so a recreated view shows the same text. Clicks
 * reach onViewClicked through the generated binding. Cancel dismisses and then reports the check
 * state. Ok reports first, records the check state in preferences keyed by the tag, then
 * dismisses.
 */
package com.bravavia.device.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class EnterDialog extends BaseDialog {

    private String title;
    private String content;
    private String okText;
    private String tag;
    /**
     * Only read back from saved state. When it is false, onActivityCreated hides the check row.
     */
    private boolean cancelable = true;

    public static final String TAG = "tag";
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_TEXT = "ok_text";
    /**
     * Shared by all instances. onDismiss sets it to false, and nothing in this class sets it to
     * true except the public setDialogisShow.
     */
    public static boolean DialogisShow = false;

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        Rlog.d("enterDialog", "setDialogisShow():" + dialogisShow);
        DialogisShow = dialogisShow;
    }


    private OkClickListener okClickListener;
    private CancelClickListener cancelClickListener;
    private DismissListener dismissListener;

    @BindView(R2.id.title_content)
    TextView titleContent;
    @BindView(R2.id.check_box)
    CheckBox check_box;
    @BindView(R2.id.tv_check_hint)
    TextView tv_check_hint;

    @BindView(R2.id.check_show_bar)
    LinearLayout check_show_bar;
    @BindView(R2.id.tv_cancel)
    TextView cancelView;
    @BindView(R2.id.tv_ok)
    TextView okView;
    @BindView(R2.id.content)
    TextView tv_Content;


    /**
     * 初始化参数
     */
    public Bundle getArgumentsBundle(@Nullable String title, String content, String okText, String tag) {

        // The keys match the ones onActivityCreated reads. A null title leaves the title view with
        // no text.
        Rlog.d("enterDialog", "getArgumentsBundle");
        Bundle b = new Bundle();
        b.putString(TITLE_TAG, title);
        b.putString(CONTENT_TAG, content);
        b.putString(OK_TEXT, okText);
        b.putString(TAG, tag);
        Rlog.d("enterDialog", "getArgumentsBundle1");

        return b;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Rlog.d("enterDialog", "onCreate");
        // Retaining the instance keeps the fields and listeners across activity recreation. It is
        // set before super.onCreate runs.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state. On first creation the fields stay unset until
        // onActivityCreated reads the arguments.
        if (savedInstanceState != null) {
            cancelable = savedInstanceState.getBoolean("isCancel", true);
            content = savedInstanceState.getString(CONTENT_TAG);
            okText = savedInstanceState.getString(OK_TEXT);
            title = savedInstanceState.getString(TITLE_TAG);
            tag = savedInstanceState.getString(TAG);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("isCheck", cancelable);
            outState.putString(TITLE_TAG, title);
            outState.putString(CONTENT_TAG, content);
            outState.putString(OK_TEXT, okText);
            outState.putString(TAG, tag);
        }
    }

    @Override
    public void setWindow() {
        super.setWindow();
        Rlog.d("enterDialog", "setWindow");
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Rlog.d("enterDialog", "setWindow1");
        }

        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the screen width minus the value DpToPxUtil.dip2px returns for 64f. The
            // height is kept from the current window attributes.
            params.width = (dm.widthPixels - DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 64f));
            window.setLayout(params.width, getDialog().getWindow().getAttributes().height);
            Rlog.d("enterDialog", "setWindow2");

        }
        Rlog.d("enterDialog", "setWindow3");
    }

    @Override
    public void initBefore() {
        Rlog.d("enterDialog", "inflateView");
        // Android only accepts a window feature request before content is added, so this has to
        // run before the layout is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_enter;
    }


    @Override
    public void inflateView(LayoutInflater inflater,
                            @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        // Blocks back-press and outside-touch cancelling for the first 300 ms after the view is
        // built, so a tap that lands just as the dialog opens does not close it. The runnable is
        // posted on titleContent, so it runs on the UI thread. A dialog that was made
        // non-cancelable beforehand stays non-cancelable.
        if (isCancelable()) {
            setCancelable(false);
            titleContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCancelable(true);
                }
            }, 300);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for cancel, ok and any other dismissal, so the shared flag and dismissListener both
        // hear of it.
        DialogisShow = false;
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Rlog.d("enterDialog", "onAttachFragment");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments overwrite anything restored in onCreate. onDestroyView writes the same
        // fields back into them, so both sources agree.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(TITLE_TAG);
            content = bundle.getString(CONTENT_TAG);
            okText = bundle.getString(OK_TEXT);
            tag = bundle.getString(TAG);
        }
        titleContent.setText(title);
        tv_Content.setText(content);
        // A null or empty message hides the message view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(content)) {
            tv_Content.setVisibility(View.GONE);
        } else {
            tv_Content.setVisibility(View.VISIBLE);
            tv_Content.setText(content);
        }
        // The NO_WIFI tag gets a hint limited to three days, and other tags get a plain hint. The
        // cancel label is the same in both cases.
        if ("NO_WIFI".equals(tag)) {
            tv_check_hint.setText("3天内，不再显示该提示");
            cancelView.setText("取消");
        } else {
            tv_check_hint.setText("不再显示该提示");
            cancelView.setText("取消");
        }

        if (!cancelable) {
            check_show_bar.setVisibility(View.GONE);
        }
        okView.setText(okText);
        Rlog.d("enterDialog", "onActivityCreated");
    }


    @Override
    public void onDestroyView() {
        // Writes the current values back into the arguments. Because the instance is retained, the
        // next onActivityCreated then restores these values instead of the original ones.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("isCancel", cancelable);
            bundle.putString(TITLE_TAG, title);
            bundle.putString(CONTENT_TAG, content);
            bundle.putString(OK_TEXT, okText);
            bundle.putString(TAG, tag);
        }

        super.onDestroyView();
    }

    public void setOkClickeListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setonDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }


    public void setonCancelClickedListener(CancelClickListener listener) {
        this.cancelClickListener = listener;
    }

    @OnClick({R2.id.check_show_bar, R2.id.tv_cancel, R2.id.tv_ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Tapping anywhere on the check row toggles the box, so the whole row acts as one hit
        // area.
        if (id == R.id.check_show_bar) {
            if (check_box.isChecked()) {
                check_box.setChecked(false);
            } else {
                check_box.setChecked(true);
            }
        } else if (id == R.id.tv_cancel) {
            // A fast repeat tap is ignored. The dialog is dismissed before the callback, and the
            // callback receives whether the box was ticked.
            if (ClickUtil.isFastDoubleClick()) return;
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelClickListener != null) {
                cancelClickListener.onCancelClicked(check_box.isChecked());
            }
        } else if (id == R.id.tv_ok) {
            if (ClickUtil.isFastDoubleClick()) return;
            // The ok callback runs before the preference writes and before the dismiss.
            if (okClickListener != null) {
                okClickListener.onOkClicked();
            }
            if (check_box.isChecked()) {
                // The key is "dialog" followed by the tag. For example, tag "play" gives
                // "dialogplay", and a null tag gives "dialognull".
                CCSPUtil.put(SingletonHolder.APPLICATION, "dialog" + tag, true);
                if ("NO_WIFI".equals(tag)) {
                    CCSPUtil.put(SingletonHolder.APPLICATION, "no_wifi_net_tip_dialog_config", 1);
                    CCSPUtil.put(SingletonHolder.APPLICATION, "no_wifi_net_tip_start_time", System.currentTimeMillis());
                }
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    public interface OkClickListener {
        void onOkClicked();
    }

    public interface CancelClickListener {
        void onCancelClicked(boolean checked);
    }

    public interface DismissListener {
        void onDismissed();
    }
}
