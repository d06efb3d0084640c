/*
 * A confirmation dialog with a title, optional content text, a custom OK label, a cancel button
 * and a checkbox row. When OK is pressed with the box ticked, it stores a per-tag true flag
 * through CCSPUtil. The texts arrive through getArgumentsBundle, onActivityCreated reads them from
 * the arguments, and onDestroyView writes them back there. onSaveInstanceState and onCreate also
 * carry them across recreation. Every button click goes to onViewClicked, which dismisses first,
 * then tells the optional listener, then calls the overridable onOkClicked or onCancelClicked
 * hook.
 */
package com.bravavia.basic.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class EnterPadDialog extends BaseDialog {

    /**
     * Bundle keys used by the arguments, the saved state and the copy written back in
     * onDestroyView.
     */
    public final static String TAG = "tag";

    public final static String TITLE_TAG = "title";

    public final static String CONTENT_TAG = "content";

    public final static String OK_TEXT = "ok_text";

    /**
     * When false, inflateView hides the checkbox row. It defaults to true.
     */
    private boolean mCheckEnabled = true;

    @BindView(R2.id.title_content)
    TextView mTitleContent;

    @BindView(R2.id.content)
    TextView mContentView;

    @BindView(R2.id.check_box)
    CheckBox mCheckBox;

    @BindView(R2.id.check_show_bar)
    LinearLayout mCheckShowBar;

    @BindView(R2.id.cancel)
    TextView mCancelView;

    @BindView(R2.id.ok)
    TextView mOkView;

    private OkClickeListener listener;

    private onCancelClickedListener cancelClickedListener;

    private onDismissListener dismisslistener;

    private String mTitle;

    private String mContent;

    private String mOkText;

    private String mTag;

    /**
     * Static, so every instance shares it. onDismiss resets it to false.
     */
    public static boolean dialogisShow = false;

    public static boolean isDialogisShow() {
        return dialogisShow;
    }

    /**
     * All four values are stored as strings. The tag later forms the preference key "dialog" +
     * tag.
     */
    public Bundle getArgumentsBundle(@Nullable String title_content, String content, String ok_text, String tag) {

        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title_content);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_TEXT, ok_text);
        bundle.putString(TAG, tag);
        return bundle;
    }



    /**
     * Left empty. State comes from onCreate's saved bundle and from the arguments in
     * onActivityCreated.
     */
    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state. A fresh one keeps its defaults until
        // onActivityCreated reads the arguments.
        if (savedInstanceState != null) {
            mCheckEnabled = savedInstanceState.getBoolean("isCancel",true);
            mContent = savedInstanceState.getString(CONTENT_TAG);
            mOkText = savedInstanceState.getString(OK_TEXT);
            mTitle = savedInstanceState.getString(TITLE_TAG);
            mTag = savedInstanceState.getString(TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("isCheck",mCheckEnabled);
            outState.putString(TITLE_TAG, mTitle);
            outState.putString(CONTENT_TAG, mContent);
            outState.putString(OK_TEXT, mOkText);
            outState.putString(TAG, mTag);
        }
    }
    @Override
    public void setWindow(){
        super.setWindow();
        // With no activity the metrics keep their zero defaults, so the computed width below
        // becomes 0.
        DisplayMetrics dm = new DisplayMetrics();
        if(getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // Sets the width to 70% of the screen. For example, 1080 px gives 1080 - (int)(1080 *
            // 0.3) = 1080 - 324 = 756. The height keeps the window's current value.
            window.setLayout(dm.widthPixels - (int) ((float) dm.widthPixels * 0.3F), getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    public void initBefore() {
        // The no-title feature has to be requested before the dialog's content is added, so it
        // comes first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_enter_pad;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides the whole row, so the checkbox cannot be ticked and no preference is written on
        // OK.
        if(!mCheckEnabled){
            mCheckShowBar.setVisibility(View.GONE);
        }
    }

    @OnClick({R2.id.check_show_bar, R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Ignores a click that ClickUtil reports as a fast repeat. This adds to the debouncing
        // done by the view binding.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // A tap anywhere on the row toggles the checkbox, not only a tap on the box itself.
        if (view.getId() == R.id.check_show_bar) {
            if (mCheckBox.isChecked()) {
                mCheckBox.setChecked(false);
            } else {
                mCheckBox.setChecked(true);
            }
        } else if (view.getId() == R.id.cancel) {
            // The dialog is dismissed before the callbacks, so listeners run with it already
            // closing.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelClickedListener != null)
                cancelClickedListener.onCancelClicked();
            onCancelClicked();
        } else if (view.getId() == R.id.ok) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }

            if (listener != null)
                listener.onOkClicked();

            // Only a ticked box writes a value, and an unticked box leaves any earlier value as it
            // was. For example, mTag "vip" stores true under "dialogvip", and a null tag gives the
            // key "dialognull".
            if (mCheckBox.isChecked()) {
                CCSPUtil.put(SingletonHolder.APPLICATION, "dialog" + mTag, true);
            }
            onOkClicked();
        }
    }

    /**
     * Runs on every way the dialog closes, including the buttons, back and touching outside, so
     * the flag and the dismiss listener are handled here rather than in onViewClicked.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialogisShow = false;
        if (dismisslistener != null)
            dismisslistener.onDismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When arguments exist, they overwrite whatever onCreate restored, because this runs
        // later.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString(TITLE_TAG);
            mContent = arguments.getString(CONTENT_TAG);
            mOkText = arguments.getString(OK_TEXT);
            mTag = arguments.getString(TAG);
        }

        mTitleContent.setText(mTitle);
        mContentView.setText(mContent);
        // A null content hides the text view. An empty string still leaves it visible.
        if (mContent == null) {
            mContentView.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setText(mContent);
        }
        mOkView.setText(mOkText);
    }

    @Override
    public void onDestroyView() {
        // Writes the current values back into the arguments, so the next view created for this
        // fragment reads the same texts in onActivityCreated.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putBoolean("isCancel",mCheckEnabled);
            arguments.putString(TITLE_TAG, mTitle);
            arguments.putString(CONTENT_TAG, mContent);
            arguments.putString(OK_TEXT, mOkText);
            arguments.putString(TAG, mTag);
        }
        super.onDestroyView();
    }

    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }

    public void setonDismissListener(onDismissListener dismisslistener) {
        this.dismisslistener = dismisslistener;
    }

    public void setonCancelClickedListener(onCancelClickedListener listener) {
        this.cancelClickedListener = listener;
    }

    /**
     * Empty hooks that subclasses can override. Each runs after the matching listener, from
     * onViewClicked.
     */
    protected void onOkClicked() {
    }

    protected void onCancelClicked() {
    }

    /**
     * Called after the dialog has been asked to dismiss and before the checkbox preference is
     * written.
     */
    public interface OkClickeListener {
        //确认按钮监听
        void onOkClicked();
    }

    public interface onCancelClickedListener {
        //取消按钮监听
        void onCancelClicked();
    }

    /**
     * Called from onDismiss, after dialogisShow has been reset.
     */
    public interface onDismissListener {
        void onDismiss();
    }
}
