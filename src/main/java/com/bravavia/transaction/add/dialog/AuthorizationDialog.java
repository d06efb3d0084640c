/*
 * Shows a dialog with an optional title, a content text and a single OK button. getArgumentsBundle
 * builds the Bundle under TITLE_TAG and CONTENT_TAG that onActivityCreated reads back through
 * getArguments. The title and content fields are the shared state: they are kept across recreation
 * through onSaveInstanceState and onCreate, and written back into the arguments in onDestroyView.
 * A tap on OK dismisses the dialog, notifies the registered OnOkClickListener, then runs the
 * onAfterConfirm hook.
 */
package com.bravavia.transaction.add.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.helper.StringUtil;
import com.bravavia.transaction.R;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * Description :  自定义Dialog
 */
public class AuthorizationDialog extends BaseDialog {
    /**
     * These keys are used by the argument Bundle, the saved-state Bundle and the arguments written
     * back in onDestroyView, so all three must keep using them.
     */
    public static final String TITLE_TAG = "title";
    public static final String CONTENT_TAG = "content";
    @BindView(R.id.title_view)
    TextView mTitleTv;
    @BindView(R.id.content)
    TextView mContentTv;
    @BindView(R.id.ok_tv)
    TextView mOkView;
    private String title;
    private String content;

    private OnOkClickListener okClickListener;

    /**
     * The title may be null; any title that StringUtil.isEmpty reports as empty makes
     * onActivityCreated hide the title view.
     */
    public Bundle getArgumentsBundle(@Nullable String title, String content) {
        Bundle args = new Bundle();
        args.putString(TITLE_TAG, title);
        args.putString(CONTENT_TAG, content);
        return args;
    }

    /**
     * Android requires window features to be requested before content is added, so the title bar
     * is removed here. The transparent window background means only the layout's own background is
     * drawn.
     */
    @Override
    public void initBefore() {
        //去掉dialog标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_scroll;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fills the views with whatever title and content hold at this point; onActivityCreated
        // sets them again from the arguments.
        mContentTv.setText(content);
        mTitleTv.setText(title);
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        title = savedInstanceState.getString(TITLE_TAG);
        content = savedInstanceState.getString(CONTENT_TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When arguments exist, their values overwrite anything restored in onCreate, so the
        // arguments win over saved state.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE_TAG);
            content = args.getString(CONTENT_TAG);
        }
        mContentTv.setText(content);
        // An empty title hides the title view instead of showing a blank row.
        if (StringUtil.isEmpty(title)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(title);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, so the fields are restored only after recreation.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString(CONTENT_TAG);
            title = savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(TITLE_TAG, title);
            outState.putString(CONTENT_TAG, content);
        }
    }

    @Override
    public void onDestroyView() {
        // Copies the current values back into the arguments so that a recreated view reads them
        // again in onActivityCreated.
        Bundle args = getArguments();
        if (args != null) {
            args.putString(TITLE_TAG, title);
            args.putString(CONTENT_TAG, content);
        }
        super.onDestroyView();
    }

    /**
     * Only one listener is held; a later call replaces it, and null removes it.
     */
    public void setOkClickeListener(OnOkClickListener listener) {
        okClickListener = listener;
    }

    public interface OnOkClickListener {
        void onConfirm();
    }


    /**
     * Order: dismiss first, then the listener, then the subclass hook, so both callbacks run after
     * the dialog has been asked to close.
     */
    @OnClick(R.id.ok_tv)
    public void onViewClicked() {
        if(getDialog()!=null){
            getDialog().dismiss();
        }
        if (okClickListener != null) {
            okClickListener.onConfirm();
        }
        onAfterConfirm();
    }

    /**
     * No-op hook for subclasses. It runs on every OK tap, even when no listener is set.
     */
    protected void onAfterConfirm(){}

}
