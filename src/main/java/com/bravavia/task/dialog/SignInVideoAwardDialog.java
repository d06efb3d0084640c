/*
 * Shows a dialog with a close button and one text line, without a title and on a transparent
 * window background. initOrRestoreState reads the text from a Bundle under CONTENT_TAG into the
 * content field, and inflateView later shows that field if it is not empty. getVideoAwardBundle
 * builds a Bundle in that same shape.
 */
package com.bravavia.task.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class SignInVideoAwardDialog extends BaseDialog {
    public static final String CONTENT_TAG = "content";

    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.tv_content)
    TextView mTvContent;

    private String content;

    /**
     * Stores content under CONTENT_TAG, the key initOrRestoreState reads, so a null content comes
     * back as the empty string.
     */
    public Bundle getVideoAwardBundle(@Nullable String content) {
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_TAG, content);
        return bundle;
    }

    @OnClick({R2.id.iv_close})
    public void onViewClicked(View view) {
        // Drops a second click that arrives too soon after the last one, so one double tap cannot
        // call dismiss twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void initBefore() {
        // The title feature is requested here, in initBefore, before the dialog gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (null != window) {
            // A fully transparent background leaves only the layout's own drawing visible around
            // the dialog.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.task_dialog_video_award;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On null or empty content, the text view keeps the text set in the layout.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Falls back to the empty string both when the key is missing and when it maps to null.
        content = savedInstanceState.getString(SignInVideoAwardDialog.CONTENT_TAG, "");
    }
}
