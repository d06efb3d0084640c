package com.bravavia.user.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 切换账号时的加载框：转圈加"登录中"，不可取消，由登录结果回调关闭。
 */
public class LoadingDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels and truncates: density 2.0 gives 48 px and density 1.75 gives
        // 42 px.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(getActivity()), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(getActivity());
        text.setText("登录中...");
        content.addView(text);
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(content);
        // Both calls are needed: this one blocks taps outside the dialog, and setCancelable on the
        // fragment also blocks the back key.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * Shows the dialog unless it is already added, so a second tap does not add it twice.
     */
    @Override
    public void show(android.support.v4.app.FragmentManager manager, String tag) {
        // A null manager is ignored here rather than passed on to super.
        if (isAdded() || manager == null) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss still works after the host has saved its state, where plain
        // dismiss would throw; with no fragment manager, nothing is done.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }
}
