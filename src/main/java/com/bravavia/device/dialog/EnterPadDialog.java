/*
 * Centered confirmation dialog with a "don't show again" check row and confirm and cancel buttons,
 * built on AbstractDialogFragment's layout, size and gravity hooks. initView finds the checkbox
 * and makes this dialog the click listener of three views. onClick filters fast repeats, then
 * toggles the box, confirms or cancels. Confirm notifies the ConfirmListener, saves the
 * "dialogplay" preference when the box is ticked, and dismisses.
 */
package com.bravavia.device.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bravavia.baseui.AbstractDialogFragment;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.utils.ClickChecker;
import com.bravavia.device.R;
import com.brivitor.libcommon.sys.DisplayUtil;

public class EnterPadDialog extends AbstractDialogFragment implements View.OnClickListener {

    private ConfirmListener confirmListener;
    private CheckBox checkBox;

    @Override
    protected int getLayoutId() {
        return R.layout.device_dialog_enter_pad;
    }

    @Override
    protected int getDialogWidth() {
        // Without an activity there is no screen to measure, so the method returns a width of 0.
        if (getActivity() == null) {
            return 0;
        }
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int dialogWidth = DisplayUtil.dip2px(getActivity(), 300);
        int needWidth = (int) (screenWidth * 0.85f);
        // The value DisplayUtil.dip2px gives for 300 is kept unless it exceeds 85% of the screen
        // width. For example, on a 1000 px screen a 900 px result gives 0.9 > 0.85, so 850 is
        // used.
        if ((dialogWidth * 1.0f / screenWidth) > 0.85f) {
            dialogWidth = needWidth;
        }
        return dialogWidth;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected void initView(View rootView) {
        if (rootView == null) {
            return;
        }
        // checkBox stays null if the layout has no check_box, which is why onClick checks it.
        checkBox = rootView.findViewById(R.id.check_box);
        rootView.findViewById(R.id.check_show_bar).setOnClickListener(this);
        rootView.findViewById(R.id.btnConfirm).setOnClickListener(this);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The fast-click check applies to all three views, including the check row toggle.
        if (ClickChecker.instance().tooFast(view)) {
            return;
        }
        if (id == R.id.check_show_bar) {
            if (checkBox == null) {
                return;
            }
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        } else if (id == R.id.btnConfirm) {
            if (confirmListener != null) {
                confirmListener.onConfirmEnter();
            }
            if (checkBox != null && checkBox.isChecked()) {
                CCSPUtil.put(SingletonHolder.APPLICATION, "dialogplay", true);
            }
            if (getDialog() != null) {
                getDialog().dismiss();
                // The listener is dropped after a confirmed dismiss, so it cannot fire again for
                // this instance. Cancel dismisses without calling anything.
                confirmListener = null;
            }
        } else if (id == R.id.btnCancel) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }


    public void show(FragmentManager fm) {
        // Uses the fixed tag "enterPad" for the fragment transaction.
        super.show(fm, "enterPad");
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirmEnter();
    }
}
