/*
 * A configurable confirm dialog fragment whose layout mode is chosen by a type code carried in its
 * arguments bundle. Callers build the arguments with getArgumentsBundle, and onActivityCreated
 * reads them to show or hide the bound views for one of three modes: a single jump button with a
 * remember-choice bar, an OK/cancel pair, or an OK/cancel pair whose subtitle copies itself to the
 * clipboard. Presentation flags such as subtitle centering and bold title take effect only if set
 * before onActivityCreated runs. Taps dismiss the dialog, then call the registered listener, then
 * the protected hook a subclass can override. A static show flag is cleared when the dialog is
 * dismissed.
 */
package com.bravavia.bizlibrary.uibase.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.bizlibrary.R;
import com.bravavia.bizlibrary.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class BasicDialog extends BaseDialog {
    /**
     * These views come from the base_dialog layout and are used by onActivityCreated, so they must
     * be bound before it runs.
     */
    @BindView(R2.id.title_content)
    TextView mTitleContent;
    @BindView(R2.id.second_title_content)
    TextView mSecondTtleContent;
    @BindView(R2.id.check_show_text)
    TextView mCheckShowText;
    @BindView(R2.id.ok)
    TextView mOkView;
    @BindView(R2.id.cancel)
    TextView mCancelView;
    @BindView(R2.id.dialog_divider_2)
    ImageView mDivider2;
    @BindView(R2.id.dialog_divider_1)
    ImageView mDivider1;
    @BindView(R2.id.button_jump)
    TextView mJumpTextView;
    @BindView(R2.id.jump_layout)
    RelativeLayout mJumpLayout;
    @BindView(R2.id.cancel_action_layout)
    RelativeLayout mCancelLayout;
    @BindView(R2.id.check_show_bar)
    LinearLayout mCheckShowBar;
    @BindView(R2.id.dialog_button_layout)
    LinearLayout mButtonLayout;
    /**
     * Text values read from the arguments bundle; a null cancel text, subtitle, content or title
     * hides the matching view in the modes that check it.
     */
    private String mTitle;
    private String mContent;
    private String mTag;
    private String mOkButtonText;
    private String mCancelButtonText;
    private String mSecondTitle;
    /**
     * Layout mode from the arguments; it is 0 when absent, which matches no case in
     * onActivityCreated.
     */
    private int mType;
    /**
     * Set through setCanelEnabled, defaults to true, and is carried through saved state and the
     * arguments bundle.
     */
    private boolean mCheckEnabled;
    private boolean isCenter;
    private boolean isTitleBold;
    /**
     * Keys shared by getArgumentsBundle and onActivityCreated; changing one side alone breaks
     * argument passing.
     */
    private final String TITLE_TAG = "title";
    private final String CONTENT_TAG = "content";
    private final String TAG = "tag";
    private final String OK_BUTTON = "OK_BUTTON";
    private final String CANCEL_BUTTON = "CANCEL_BUTTON";
    private final String SECOND_TITLE = "SECOND_TITLE";
    private final String IS_CANCELABLE = "IS_CANCELABLE";
    private final String TYPE = "type";
    /**
     * Public type codes callers pass to getArgumentsBundle: 11 for an OK/cancel dialog, 12 for the
     * same with a copyable subtitle.
     */
    public static final int REQUEST_TYPE = 11;
    public static final int REQUEST_WITH_COPY_TYPE = 12;
    /**
     * Mode with a single jump button and a remember-choice bar; the constant is private, so a
     * caller selects it by passing 10 directly.
     */
    private final int PAD_PLAY_TYPE = 10;
    private OkClickeListener listener;
    private BasicDialog.onCancelClickedListener cancelClickedListener;
    private onDismissListener dismisslistener;

    /**
     * Static, so shared by every instance; within this class it is set to false on dismissal, and
     * setDialogisShow lets callers set it.
     */
    public static boolean DialogisShow = false;

    /**
     * Filled when the subtitle is tapped in copy mode.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

    /**
     * Instance accessor for the static flag, so it reports the shared value rather than anything
     * specific to this dialog.
     */
    public boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    public interface OkClickeListener {
        void onOkClicked();
    }

    public interface onDismissListener {
        void onDismiss();
    }

    public interface onCancelClickedListener {
        void onCancelClicked();
    }

    /**
     * Defaults: cancel flag on, subtitle centered, title in regular weight.
     */
    public BasicDialog() {
        mCheckEnabled = true;
        isCenter = true;
        isTitleBold = false;
    }

    public void setCanelEnabled(boolean canelEnabled) {
        this.mCheckEnabled = canelEnabled;
    }

    /**
     * Read only in onActivityCreated; false left-aligns the subtitle, and in REQUEST_TYPE also
     * makes it scrollable.
     */
    public void setSecondTitleGravityCenterOrNot(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public void setTitleBold(boolean isTitleBold) {
        this.isTitleBold = isTitleBold;
    }

    /**
     * Packs all dialog inputs under the keys read back in onActivityCreated, so it must be set as
     * the fragment's arguments before showing. Null strings are stored as null. For example,
     * getArgumentsBundle(REQUEST_TYPE, "T", null, null, "k", "OK", null) gives a dialog with only
     * an OK button and no subtitle.
     */
    public Bundle getArgumentsBundle(int requestType, String title, String secondTitle, String content, String tag, String okText, String cancelText) {
        Bundle args = new Bundle();
        args.putString(TITLE_TAG, title);
        args.putInt(TYPE, requestType);
        args.putString(CONTENT_TAG, content);
        args.putString(TAG, tag);
        args.putString(OK_BUTTON, okText);
        args.putString(CANCEL_BUTTON, cancelText);
        args.putString(SECOND_TITLE, secondTitle);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps fields such as listeners and flags across configuration
        // changes instead of rebuilding the fragment.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Restores the text fields when the system recreates the fragment; the cancel flag
        // defaults to true if its key is missing.
        if (savedInstanceState != null) {
            mCheckEnabled = savedInstanceState.getBoolean("isCancel", true);
            mContent = savedInstanceState.getString("content");
            mTitle = savedInstanceState.getString("title");
            mTag = savedInstanceState.getString("tag");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("isCheck", mCheckEnabled);
            outState.putString("title", mTitle);
            outState.putString("content", mContent);
            outState.putString("tag", mTag);
        }
    }

    @Override
    public void initBefore() {
        // Removes the default title bar and paints the window transparent so only the layout's
        // views are drawn; Android honours requestWindowFeature only before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Makes the window wrap the layout's width instead of using the default dialog width.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.base_dialog;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Closes the dialog through the overridden dismiss, which also clears DialogisShow.
     */
    @Override
    public void requestComplete() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here, after onCreate, so they override the restored title, content
        // and tag; onDestroyView writes the latest values back into this same bundle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(TITLE_TAG);
            mContent = bundle.getString(CONTENT_TAG);
            mTag = bundle.getString(TAG);
            mOkButtonText = bundle.getString(OK_BUTTON);
            mCancelButtonText = bundle.getString(CANCEL_BUTTON);
            mType = bundle.getInt(TYPE);
            mSecondTitle = bundle.getString(SECOND_TITLE);
        }
        // With type 11 and a null cancel text, only the OK button shows; type 0 matches no case
        // and leaves the layout's defaults, so only the title is set below.
        switch (mType) {
            // Jump mode: content goes in the check bar, the two-button row is hidden, the jump
            // button shows the OK text, and the subtitle is hidden.
            case PAD_PLAY_TYPE:
                mCheckShowText.setText(mContent);
                mCheckShowBar.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.GONE);
                mJumpLayout.setVisibility(View.VISIBLE);
                mJumpTextView.setText(mOkButtonText);
                mDivider1.setVisibility(View.VISIBLE);
                if (!isCenter) {
                    mSecondTtleContent.setGravity(Gravity.LEFT);
                }
                mSecondTtleContent.setVisibility(View.GONE);
                mDivider2.setVisibility(View.VISIBLE);
                // A jump tap follows the same order as OK in onViewClicked: ignore fast repeats,
                // dismiss, notify the listener, then run the subclass hook.
                mJumpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        if (listener != null) {
                            listener.onOkClicked();
                        }
                        onOkClicked();
                    }
                });
                mCheckShowBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        // Persists true under "dialog" plus the tag, so tag "intro" gives key
                        // "dialogintro" and a null tag gives "dialognull"; a caller can check this
                        // key to learn that the bar was tapped.
                        SPUtils.put(getActivity(), "dialog" + mTag, true);
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                    }
                });
                break;
            // OK/cancel mode; the cancel side is hidden when no cancel text was given.
            case REQUEST_TYPE:
                mCheckShowBar.setVisibility(View.GONE);
                mButtonLayout.setVisibility(View.VISIBLE);
                mJumpLayout.setVisibility(View.GONE);
                mOkView.setText(mOkButtonText);
                if (mCancelButtonText == null) {
                    mCancelLayout.setVisibility(View.GONE);
                } else {
                    mCancelLayout.setVisibility(View.VISIBLE);
                    mCancelView.setText(mCancelButtonText);
                }
                mDivider1.setVisibility(View.GONE);
                // Left alignment also enables scrolling, so a long subtitle can be read inside the
                // dialog.
                if (mSecondTitle != null) {
                    if (!isCenter) {
                        mSecondTtleContent.setGravity(Gravity.LEFT);
                        mSecondTtleContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                    mSecondTtleContent.setText(mSecondTitle);
                    mSecondTtleContent.setVisibility(View.VISIBLE);
                } else {
                    mSecondTtleContent.setVisibility(View.GONE);
                }
                mDivider2.setVisibility(View.GONE);
                break;
            // Copy mode: unlike REQUEST_TYPE, the cancel text is set even when null, and the
            // title's visibility follows whether a title was supplied.
            case REQUEST_WITH_COPY_TYPE:
                mButtonLayout.setVisibility(View.VISIBLE);
                mJumpLayout.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);

                if (!isCenter) {
                    mSecondTtleContent.setGravity(Gravity.LEFT);
                }
                mOkView.setText(mOkButtonText);
                mCancelView.setText(mCancelButtonText);
                if (mSecondTitle != null) {
                    mSecondTtleContent.setText(mSecondTitle);
                    mSecondTtleContent.setVisibility(View.VISIBLE);
                    // Tapping the subtitle copies its displayed text as plain text and shows a
                    // toast; fast repeated taps are ignored.
                    mSecondTtleContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }

                            myClip = ClipData.newPlainText("text", mSecondTtleContent.getText());
                            // Gets the clipboard service through the inherited mActivity's
                            // application context; a null service skips the copy, but the toast
                            // still shows.
                            myClipboard = (ClipboardManager) mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

                            if (myClipboard != null) {
                                myClipboard.setPrimaryClip(myClip);
                            }

                            ToastHelper.show("已复制到剪贴板");
                        }
                    });
                } else {
                    mSecondTtleContent.setVisibility(View.GONE);
                }
                // In this mode content appears only as the check bar text.
                if (mContent != null) {
                    mCheckShowText.setText(mContent);
                    mCheckShowBar.setVisibility(View.VISIBLE);
                } else {
                    mCheckShowBar.setVisibility(View.GONE);
                }
                if (mTitle != null) {
                    mTitleContent.setVisibility(View.VISIBLE);
                } else {
                    mTitleContent.setVisibility(View.GONE);
                }
                break;
        }
        // Runs for every type, including unmatched ones; bold is applied only when requested and
        // is never reset to normal here.
        mTitleContent.setText(mTitle);
        if (isTitleBold) {
            mTitleContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Called by the framework on any dismissal, including getDialog().dismiss() from the click
     * handlers, so the dismiss listener fires for those too.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogisShow = false;
        if (dismisslistener != null) {
            dismisslistener.onDismiss();
        }
    }

    /**
     * Clears the flag before delegating, so it is reset even when dismissal goes through the
     * fragment rather than the dialog.
     */
    @Override
    public void dismiss() {
        DialogisShow = false;
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Copies the current state into the arguments so that a recreated view reads the same text
        // in onActivityCreated.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("isCancel", mCheckEnabled);
            bundle.putString("title", mTitle);
            bundle.putString("content", mContent);
            bundle.putString("tag", mTag);
        }
        super.onDestroyView();
    }

    /**
     * Listener for OK and jump taps; it replaces any previous one, and null disables the callback.
     */
    public void setOkClickeListener(OkClickeListener okClickeListener) {
        listener = okClickeListener;
    }

    public void setonDismissListener(onDismissListener dismisslistener) {
        this.dismisslistener = dismisslistener;
    }

    public void setonCancelClickedListener(onCancelClickedListener cancelClickedListener) {
        this.cancelClickedListener = cancelClickedListener;
    }

    /**
     * Shared handler for the button row; each branch dismisses first, then calls the registered
     * listener, then the protected hook, so a subclass hook runs after external code.
     */
    @OnClick({R2.id.cancel_action_layout, R2.id.ok})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.cancel) {//cancel
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (cancelClickedListener != null) {
                cancelClickedListener.onCancelClicked();
            }
            onCancelClicked();
        } else if (id == R.id.ok) {//OK
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (listener != null) {
                listener.onOkClicked();
            }
            onOkClicked();
        }
    }

    /**
     * Empty hook for subclasses, run after the OK or jump listener.
     */
    protected void onOkClicked() {

    }

    /**
     * Empty hook for subclasses, run after the cancel listener.
     */
    protected void onCancelClicked() {

    }
}
