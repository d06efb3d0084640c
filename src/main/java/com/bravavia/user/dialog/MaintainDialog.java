/*
 * Shows a maintenance notice with an optional remote icon, a message and two buttons, taking its
 * text from a Bundle built by getArgumentsBundle. initOrRestoreState copies the four strings from
 * that Bundle into fields, and inflateView pushes them into the views that the matching view
 * binding assigns. onViewClicked then decides, on each press, whether to close the dialog or hand
 * off to a DownloadClickListener registered through setDownloadClickeListener.
 */
package com.bravavia.user.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class MaintainDialog extends BaseDialog {
    /**
     * Bundle keys shared by getArgumentsBundle and initOrRestoreState; changing one side alone
     * leaves the matching field null.
     */
    public static final String URL_ICON_TAG = "icon_url";
    public static final String BTN_DOWNLOAD_URL = "download_url";
    public static final String BTN_TEXT_TAG = "btnText";
    public static final String MESSAGE_TAG = "message";

    @BindView(R2.id.icon_view)
    SimpleDraweeView mIconView;

    @BindView(R2.id.message_context)
    TextView mMessageContext;
    @BindView(R2.id.cancel)
    TextView mCloseView;
    @BindView(R2.id.ok)
    TextView mOkView;

    private String iconUrl, buttonText, downloadUrl, messageText;
    private DownloadClickListener downloadClickListener;

    /**
     * Packs the four values under the key constants. A null entry is stored as-is and later counts
     * as empty, so the layout's default text stays and the icon is hidden.
     */
    public Bundle getArgumentsBundle(@Nullable String downloadUrl, @Nullable String buttonText, @Nullable String iconUrl, String messageText) {
        Bundle bundle = new Bundle();
        bundle.putString(BTN_DOWNLOAD_URL, downloadUrl);
        bundle.putString(BTN_TEXT_TAG, buttonText);
        bundle.putString(URL_ICON_TAG, iconUrl);
        bundle.putString(MESSAGE_TAG, messageText);
        return bundle;
    }

    @Override
    public void initBefore() {
        // requestWindowFeature is only accepted before the dialog's content is set. The
        // transparent window background lets the layout's own shape show instead of the default
        // frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.user_dialog_maintain;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Null or empty strings leave the layout's text in place rather than blanking it.
        if (!TextUtils.isEmpty(messageText)) {
            mMessageContext.setText(messageText);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            mOkView.setText(buttonText);
        }

        Rlog.d("EventImageDialog", "url:" + iconUrl);
        // With no icon URL the view is set to GONE, so it takes no space instead of showing an
        // empty box.
        if (TextUtils.isEmpty(iconUrl)) {
            mIconView.setVisibility(View.GONE);
        } else {
            mIconView.setImageURI(iconUrl);
        }
    }

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        // Rapid repeat presses are dropped before either button acts.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.cancel) {
            dismiss();
        } else if (i == R.id.ok) {
            // With no download URL, OK only closes the dialog. With a URL the dialog stays open
            // and the listener takes over; with a URL but no listener, OK does nothing.
            if (TextUtils.isEmpty(downloadUrl)) {
                if (getDialog() != null) {
                    dismiss();
                }
            }
            if (!TextUtils.isEmpty(downloadUrl) && downloadClickListener != null) {
                downloadClickListener.onDownloadClick();
            }
        }
    }

    @Override
    protected void initOrRestoreState(Bundle bundle) {
        // Missing keys yield null, which inflateView treats the same as empty.
        downloadUrl = bundle.getString(BTN_DOWNLOAD_URL);
        buttonText = bundle.getString(BTN_TEXT_TAG);
        iconUrl = bundle.getString(URL_ICON_TAG);
        messageText = bundle.getString(MESSAGE_TAG);
    }

    public void setDownloadClickeListener(DownloadClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
    }

    /**
     * Implemented by callers to react when OK is pressed while a download URL is set.
     */
    public interface DownloadClickListener {
        void onDownloadClick();
    }
}
