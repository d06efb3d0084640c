package com.bravavia.device.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.bravavia.device.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * Clipboard dialog for Android Q and later, where an app may read the clipboard only while it has
 * focus: the text box is filled from the local clipboard when the dialog opens, the user may edit
 * or paste it, and "send" hands the text to the listener, which passes it on to the pad.
 */
public class NewClipboardDialog extends BaseDialog {

    private EditText contentEdit;
    private OnSendListener listener;

    public interface OnSendListener {
        void onSend(String text);
    }

    public void setListener(OnSendListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_new_clipboard;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstance) {
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentEdit = mRootView.findViewById(R.id.et_clipboard_content);
        mRootView.findViewById(R.id.tv_clipboard_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRootView.findViewById(R.id.tv_clipboard_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked();
            }
        });
        contentEdit.setText(readLocalClipboard());
    }

    private String readLocalClipboard() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    private void onSendClicked() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        String text = contentEdit.getText() == null ? "" : contentEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastHelper.show("请输入要发送到云手机的文字");
            return;
        }
        if (listener != null) {
            listener.onSend(text);
        }
    }
}
