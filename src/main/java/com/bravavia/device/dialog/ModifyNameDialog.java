/*
 * Shows a bottom-anchored dialog for renaming, with the current name filled into an edit box. The
 * title, current name and button labels arrive as arguments, are applied in onActivityCreated, and
 * are written back to the arguments in onDestroyView so a rebuilt view shows them again. A text
 * watcher limits the input to a weighted length of 16. The OK handler rejects a name that is empty
 * or the same as the current one, and otherwise dismisses the dialog and passes the trimmed name
 * on. A static flag, shared by every instance, is cleared on each dismissal.
 */
package com.bravavia.device.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.basic.R;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * The views are looked up from mRootView, which BaseDialog provides, so inflateView relies on that
 * root already holding the layout returned by getContentLayoutId.
 */
public class ModifyNameDialog extends BaseDialog {

    /**
     * The same keys serve the arguments bundle, the saved state and the write-back in
     * onDestroyView, so all three stay readable by each other.
     */
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    private String dialogTitle;
    private String dialogContent;
    private String okButtonText;
    private String cancelButtonText;

    private TextView titleView;
    private TextView cancelView;
    private TextView okView;
    private EditText msgEditText;
    private TextView tipsView;
    private ImageView clearView;

    /**
     * Static, so one value covers every instance. This class only ever sets it to false, in
     * dismiss and onDismiss; setting it to true is left to callers through setDialogShow.
     */
    public static boolean isDialogShow;

    public static boolean IsDialogShow() {
        return isDialogShow;
    }

    public static void setDialogShow(boolean dialogShow) {
        isDialogShow = dialogShow;
    }

    /**
     * Builds a bundle whose keys match the ones onActivityCreated reads, so the four strings reach
     * the views once the bundle is used as this dialog's arguments. A null entry falls back to
     * defaults for the buttons and shows no content for the name.
     */
    public Bundle getArgumentsBundle(String title, String content, String cbOkText, String cbCancelText) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(OK_BUTTON, cbOkText);
        bundle.putString(CANCEL_BUTTON, cbCancelText);
        return bundle;
    }

    public ModifyNameDialog() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setRetainInstance is called before super.onCreate so the fragment instance, together
        // with its listener fields, is kept across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // The restored title and content are replaced in onActivityCreated whenever arguments
        // exist, so this only matters for a dialog created without arguments.
        if (null != savedInstanceState) {
            dialogContent = savedInstanceState.getString(CONTENT_TAG);
            dialogTitle = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putString(TITLE_TAG, dialogTitle);
            outState.putString(CONTENT_TAG, dialogContent);
        }
    }

    /**
     * Every null check returns quietly, so if the window is not ready yet, the bottom placement,
     * full width, animation and cancelable setting are all skipped.
     */
    @Override
    public void setWindow() {
        if (null == getDialog()) {
            return;
        }
        if (null == getDialog().getWindow()) {
            return;
        }

        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();

        // 底部显示
        params.gravity = Gravity.BOTTOM;
        // 宽屏显示
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 高度自适应，wrap_content根据高度不同自适应
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.base_ui_style_anim_dialog_bottom);
        this.setCancelable(true);
    }

    @Override
    public void initBefore() {
        // requestWindowFeature only takes effect if it runs before the dialog's content is added.
        // This method assumes getDialog() is already non-null.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return com.bravavia.device.R.layout.device_dialog_modify_name;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup intoView, @Nullable Bundle savedInstanceState) {
        okView = mRootView.findViewById(com.bravavia.device.R.id.tv_ok);
        cancelView = mRootView.findViewById(com.bravavia.device.R.id.tv_cancel);
        titleView = mRootView.findViewById(com.bravavia.device.R.id.title_content);
        msgEditText = mRootView.findViewById(com.bravavia.device.R.id.msg_content);
        tipsView = mRootView.findViewById(com.bravavia.device.R.id.tips);
        clearView = mRootView.findViewById(com.bravavia.device.R.id.clear_content);

        // OnNotDoubleClickListener is used for every button here, so a quick second tap on OK
        // cannot deliver the name twice.
        clearView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                msgEditText.setText(null);
            }
        });

        okView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // When okListener is null, nothing is validated or dismissed. Example: if the
                // current name is "Phone" and the user enters "  Phone ", the trimmed value
                // matches, so the same-name tip is shown and the dialog stays open; entering
                // "Phone2" dismisses the dialog first and then calls onOkClicked with "Phone2".
                if (okListener != null) {
                    String newName = msgEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(newName)) {
                        if (newName.equals(dialogContent)) {
                            tipsView.setText("不能与原名称相同");
                            tipsView.setVisibility(View.VISIBLE);
                        } else {
                            if (getDialog() != null) {
                                getDialog().dismiss();
                            }
                            okListener.onOkClicked(newName);
                        }
                    } else {
                        tipsView.setText("小貓手机名称不能为空");
                        tipsView.setVisibility(View.VISIBLE);
                    }
                }
                // The hook runs on every OK tap, including taps rejected by validation and taps
                // with no listener set, so subclasses cannot treat it as a success signal.
                onOkFinished();
            }
        });

        cancelView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // The dialog is dismissed before onCancelled runs, so the cancel listener fires
                // after onDismiss has already reset the show flag and called the dismiss listener,
                // as long as that dismissal is synchronous.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                if (cancelListener != null) {
                    cancelListener.onCancelled();
                }
                onCancelFinished();
            }
        });
        msgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted, so typing or pasting hides the tip,
                // but deleting characters leaves it showing.
                if (count > 0) {
                    tipsView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // ASCII letters/digits weigh 1, punctuation and other chars weigh 2; total is capped at 16
                int count = 0;
                String newContent = s.toString();
                // Example: "abc" weighs 3. Eight characters outside 0x20 to 0x7A weigh 2 each,
                // which reaches 16; a ninth makes 18.
                for (int i = 0; i < newContent.length(); i++) {
                    char temp = newContent.charAt(i);
                    // Inside 0x20 to 0x7A, a character weighs 2 only when
                    // StringHelper.punctuationFormat returns true for it; '{', '|', '}', '~' and
                    // every non-ASCII character fall outside the range and always weigh 2.
                    if (temp >= 0x20 && temp <= 0x7A) {
                        if (StringHelper.punctuationFormat(String.valueOf(temp))) {
                            count = count + 2;
                        } else {
                            count++;
                        }
                    } else {
                        count = count + 2;
                    }
                    // Once the running total passes 16, the text is cut to the characters before
                    // position i. In the nine-character example above, i is 8, so the first eight
                    // characters are kept and the cursor moves to the end.
                    if (count > 16) {
                        CharSequence editable = s.subSequence(0, i);
                        String result = editable.toString();
                        // setText fires this watcher again; the shorter text then stays within 16,
                        // so the recursion stops after one pass.
                        msgEditText.setText(result);
                        msgEditText.setSelection(result.length());
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A failure while hiding the keyboard is only logged, so super.onDismiss, the flag reset
        // and the dismiss listener still run.
        try {
            hideKeyboard();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        super.onDismiss(dialog);
        isDialogShow = false;
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void dismiss() {
        // The flag is cleared here and again in onDismiss, so it also resets when the dialog
        // closes by a back press or an outside touch, which bypass this method.
        isDialogShow = false;
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments override any restored state. The content is trimmed before it is shown, and
        // the cursor is placed after its last character.
        Bundle arguments = getArguments();
        if (null != arguments) {
            dialogTitle = arguments.getString(TITLE_TAG);
            dialogContent = arguments.getString(CONTENT_TAG);
            okButtonText = arguments.getString(OK_BUTTON);
            cancelButtonText = arguments.getString(CANCEL_BUTTON);
        }
        titleView.setText(dialogTitle);
        if (null != dialogContent) {
            msgEditText.setText(dialogContent.trim());
            msgEditText.setSelection(msgEditText.getText().toString().trim().length());
        }
        // An empty or missing label falls back to a built-in default, so getArgumentsBundle can be
        // given null for either button.
        if (TextUtils.isEmpty(okButtonText)) {
            okView.setText("确认");
        } else {
            okView.setText(okButtonText);
        }
        if (TextUtils.isEmpty(cancelButtonText)) {
            cancelView.setText("取消");
        } else {
            cancelView.setText(cancelButtonText);
        }
    }

    @Override
    public void onDestroyView() {
        // Only the title and content are written back; the button labels stay as the caller first
        // set them in the arguments. Changes typed into the edit box are not saved, because
        // dialogContent still holds the original name.
        Bundle argument = getArguments();
        if (null != argument) {
            argument.putString(TITLE_TAG, dialogTitle);
            argument.putString(CONTENT_TAG, dialogContent);
        }
        super.onDestroyView();
    }

    public interface OkClickListener {
        void onOkClicked(String msg);
    }

    public interface CancelClickListener {
        void onCancelled();
    }

    public interface DismissListener {
        void onDismissed();
    }

    private OkClickListener okListener;
    private CancelClickListener cancelListener;
    private DismissListener dismissListener;

    public void setOkClickListener(OkClickListener listener) {
        okListener = listener;
    }


    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;

    }

    public void setCancelClickedListener(CancelClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Empty hooks for subclasses. onOkFinished runs after every OK tap, and onCancelFinished runs
     * after the dismissal and the cancel callback.
     */
    protected void onOkFinished() {

    }

    protected void onCancelFinished() {

    }

    @Override
    public void requestComplete() {
        // Goes through the overridden dismiss, so the static flag is cleared as well.
        dismiss();
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    private void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }
        View focusView = activity.getCurrentFocus();
        // When nothing has focus, a new unattached View is used so that getWindowToken has a view
        // to read from; the call itself is still made.
        if (focusView == null) {
            focusView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }
}
