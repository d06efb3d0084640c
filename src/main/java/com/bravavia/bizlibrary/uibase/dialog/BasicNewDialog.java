/*
 * Shows a confirmation-style dialog fragment whose layout is chosen by a type number passed in its
 * arguments bundle. Callers build that bundle with getArgumentsBundle and set it as the arguments.
 * onActivityCreated reads the bundle back and, for that type, shows or hides the title, second
 * title, content bar, two-button row or single jump button. A click dismisses the dialog, then
 * notifies the listener set by the caller, then calls the protected hook a subclass can override.
 * The static DialogisShow flag is shared by every instance and is cleared whenever one is
 * dismissed.
 */
package com.bravavia.bizlibrary.uibase.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.bizlibrary.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

@Deprecated
public class BasicNewDialog extends BaseDialog {
    
    /**
     * Keys for the arguments bundle. The values "title", "content" and "tag" are the same literal
     * keys that onCreate, onSaveInstanceState and onDestroyView use.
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
     * onActivityCreated switches on these type values. 11 shows the two-button row, 12 also lets
     * the user copy the second title, and 10 shows the content bar with a single jump button. Any
     * other value matches no case, so only the title text is set. This includes 0, which getInt
     * returns when the bundle has no type.
     */
    public static final int REQUEST_TYPE = 11;
    private final int PAD_PLAY_TYPE = 10;
    public static final int REQUEST_WITH_COPY_TYPE = 12;
    private OkClickeListener listener;
    private onCancelClickedListener cancelClickedListener;
    private onDismissListener dismisslistener;
    @BindView(R.id.tv_cancel)
    TextView mCancelView;
    @BindView(R.id.tv_ok)
    TextView mOkView;
    @BindView(R.id.title_content)
    TextView mTitleContent;
    @BindView(R.id.second_title_content)
    TextView mSecondTtleContent;
    @BindView(R.id.ll_button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.check_show_bar)
    LinearLayout mCheckShowBar;
    @BindView(R.id.check_show_text)
    TextView mCheckShowText;
    @BindView(R.id.jump_layout)
    RelativeLayout mJumpLayout;
    @BindView(R.id.button_jump)
    TextView mJumpTextView;
    private String mOkButtonText;
    private String mCancelButtonText;
    private int mType;
    private String mSecondTitle;
    private ClipData myClip;
    private ClipboardManager myClipboard;
    
    private String mTitle;// title
    private String mContent;// content
    private String mTag;
    /**
     * Static, so one flag serves every instance in the process. The shown code sets it only
     * through the setter and clears it on dismiss.
     */
    public static boolean DialogisShow = false;
    
    private boolean mCheckEnabled = true;
    
    /**
     * When false, the second title is aligned left, and for type 11 it also scrolls.
     */
    private boolean isCenter = true;
    private boolean isTitleBold = false;
    
    /**
     * Instance accessor for the static flag, so every instance reports the same value.
     */
    public boolean isDialogisShow() {
        return DialogisShow;
    }
    
    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }
    
    
    
    public void setCanelEnabled(boolean canelEnabled) {
        mCheckEnabled = canelEnabled;
    }
    
    /**
     * Must be called before onActivityCreated runs, because the gravity is applied only there.
     */
    public void setSecondTitleGravityCenterOrNot(boolean isCenter){
        this.isCenter = isCenter;
    }
    
    /**
     * Same timing as the alignment setter: the bold typeface is applied once, at the end of
     * onActivityCreated.
     */
    public void setTitleBold(boolean bold){
        this.isTitleBold = bold;
    }
    
    
    
    /**
     * Builds the arguments bundle this dialog reads when it is shown.
     *
     * @param title   title content
     * @param content content for the body.
     * @param tag     used to distinguish one dialog from other dialogs
     * @return bundle the dialog need to show.
     */
    public Bundle getArgumentsBundle(int type, String title, String secondTitle, String content, String tag,
                                     String okText,
                                     String cancelText) {
        
        // Every value is stored even when null. For some types, onActivityCreated treats a null
        // second title, content, title or cancel text as "hide that view". For example, a null
        // cancelText with type 11 hides the cancel button.
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putInt(TYPE, type);
        bundle.putString(CONTENT_TAG, content);
        bundle.putString(TAG, tag);
        bundle.putString(OK_BUTTON, okText);
        bundle.putString(CANCEL_BUTTON, cancelText);
        bundle.putString(SECOND_TITLE, secondTitle);
        
        return bundle;
    }

    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps the fragment object, with its listeners and fields, across
        // configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        
        // Title, content and tag are restored only when the system recreates the fragment. The
        // other fields are filled again from the arguments in onActivityCreated.
        if (savedInstanceState != null) {
            mCheckEnabled = savedInstanceState.getBoolean("isCancel",
                    true);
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
        // Android accepts a window feature only before content is added, so this comes before
        // anything else touches the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own drawing visible around
            // the content.
            window.setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
        }
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        // The width follows the content instead of the platform's default dialog width.
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
        
    }
    
    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    
    }
    
    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {
    
    }
    
    @Override
    public int getContentLayoutId() {
        return R.layout.base_dialog_new;
    }
    
    
    /**
     * Both this annotation and the binding class wire these two ids to this method.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        // A second guard on top of the binding's debouncing listener: a click reported as a fast
        // double click does nothing.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Order for both buttons: dismiss first, which also runs onDismiss and its
                // listener; then the caller's listener; then the protected hook.
                if (getDialog() != null)
                    getDialog().dismiss();
                if (null!=cancelClickedListener){
                    cancelClickedListener.onCancelClicked();
                }
                onCancelClicked();
                
                break;
            case R.id.tv_ok:
                if (getDialog() != null)
                    getDialog().dismiss();
                if (null != listener){
                    listener.onOkClicked();
                }
                onOkClicked();
                break;
            default:
                break;
        }
    }
    
    /**
     * Empty hooks that run after any listener set from outside, so a subclass and a caller can
     * both react to one click.
     */
    protected void onOkClicked(){}
    
    protected void onCancelClicked(){}
    
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs whenever the dialog closes, whether by a button or by other means, so the flag and
        // the callback follow every close.
        DialogisShow = false;
        if (null != dismisslistener){
            dismisslistener.onDismiss();
        }
    }
    
    @Override
    public void dismiss() {
        // Cleared before super.dismiss, so the flag is already false while the dismissal runs.
        DialogisShow = false;
        super.dismiss();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here because the switch below writes straight into the bound views.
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
        
        // Example: a bundle from getArgumentsBundle(11, "T", null, null, "k", "OK", null) shows
        // the button row with only the OK view. It hides the second title and the content bar, and
        // the title is then set to "T".
        switch (mType) {
            case REQUEST_WITH_COPY_TYPE:
                mButtonLayout.setVisibility(View.VISIBLE);
                mJumpLayout.setVisibility(View.GONE);
                // Here the gravity changes, but the second title is not made scrollable.
                if (!isCenter){
                    mSecondTtleContent.setGravity(Gravity.LEFT);
                }
                mOkView.setText(mOkButtonText);
                mCancelView.setText(mCancelButtonText);
                if (mSecondTitle != null) {
                    mSecondTtleContent.setText(mSecondTitle);
                    mSecondTtleContent.setVisibility(View.VISIBLE);
                    mSecondTtleContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            // Copies the text currently shown to the system clipboard as plain
                            // text labelled "text", then confirms with a toast.
                            myClip = ClipData.newPlainText("text", mSecondTtleContent.getText());
                            // mActivity is held by the base class; the clipboard service is taken
                            // from its application context.
                            myClipboard = (ClipboardManager) mActivity.getApplicationContext()
                                    .getSystemService(Context
                                    .CLIPBOARD_SERVICE);
                            if (myClipboard != null)
                                myClipboard.setPrimaryClip(myClip);
                            ToastHelper.show("已复制到剪贴板");
                        }
                    });
                } else
                    mSecondTtleContent.setVisibility(View.GONE);
                if (mContent != null){
                    mCheckShowText.setText(mContent);
                    mCheckShowBar.setVisibility(View.VISIBLE);
                }else
                    mCheckShowBar.setVisibility(View.GONE);
                // For this type the title view is hidden when there is no title, though its text
                // is still set after the switch.
                if (mTitle!=null){
                    mTitleContent.setVisibility(View.VISIBLE);
                }
                else{
                    mTitleContent.setVisibility(View.GONE);
                }
                break;
            case REQUEST_TYPE:
                mCheckShowBar.setVisibility(View.GONE);
                mButtonLayout.setVisibility(View.VISIBLE);
                mJumpLayout.setVisibility(View.GONE);
                mOkView.setText(mOkButtonText);
                // A null cancel text is how a caller gets a single-button dialog of this type.
                if (mCancelButtonText == null)
                    mCancelView.setVisibility(View.GONE);
                else {
                    mCancelView.setVisibility(View.VISIBLE);
                    mCancelView.setText(mCancelButtonText);
                }
                if (mSecondTitle != null) {
                    if (!isCenter){
                        mSecondTtleContent.setGravity(Gravity.LEFT);
                        mSecondTtleContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                    mSecondTtleContent.setText(mSecondTitle);
                    mSecondTtleContent.setVisibility(View.VISIBLE);
                }else{
                    mSecondTtleContent.setVisibility(View.GONE);
                }

                // This type draws the title at 15 and in a fixed opaque ARGB colour.
                mTitleContent.setTextSize(15f);
                mTitleContent.setTextColor(0xFF7E8086);

                break;
            case PAD_PLAY_TYPE:
                // The content is shown here without the null check that type 12 applies.
                mCheckShowText.setText(mContent);
                mCheckShowBar.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.GONE);
                mJumpLayout.setVisibility(View.VISIBLE);
                mJumpTextView.setText(mOkButtonText);
                if (!isCenter){
                    mSecondTtleContent.setGravity(Gravity.LEFT);
                }
                mSecondTtleContent.setVisibility(View.GONE);
                // The jump view stands in for the OK button, with the same dismiss, listener, hook
                // order as onViewClicked.
                mJumpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (getDialog() != null)
                            getDialog().dismiss();
                        if (listener!=null)
                            listener.onOkClicked();
                        onOkClicked();
                    }
                });
                mCheckShowBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        // Stores true under "dialog" plus the tag, then dismisses without calling
                        // any listener. For example, mTag "update" gives the key "dialogupdate".
                        SPUtils.put(getActivity(), "dialog" + mTag, true);
                        if (getDialog() != null)
                            getDialog().dismiss();
                    }
                });
                
                break;
        }
        // Runs for every type, including unmatched ones, and a null title clears the text.
        mTitleContent.setText(mTitle);
        if (isTitleBold){
            mTitleContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    
    }
    
    @Override
    public void onDestroyView() {
        // Writes the current title, content and tag back into the arguments under the keys
        // onActivityCreated reads. A view recreated from the retained fragment therefore shows
        // them again.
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
     * Each listener is held in a single field, so setting one again replaces the previous one.
     */
    public interface OkClickeListener {
        void onOkClicked();
    }
    public void setOkClickeListener(OkClickeListener listener) {
        this.listener = listener;
    }
    
    public void setonDismissListener(onDismissListener listener) {
        this.dismisslistener = listener;
    }
    
    public interface onDismissListener{
        void onDismiss();
    }
    
    public interface onCancelClickedListener{
        void onCancelClicked();
    }
    
    public void setonCancelClickedListener(onCancelClickedListener clickedListener) {
        cancelClickedListener = clickedListener;
    }
    
    @Override
    public void requestComplete() {
        // Goes through dismiss, so the static flag is cleared as well.
        dismiss();
    }
}
