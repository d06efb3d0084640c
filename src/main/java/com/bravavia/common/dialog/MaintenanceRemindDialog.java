/*
 * Shows a centred notice dialog whose only wired control is a cancel button. Tapping that button
 * dismisses the dialog and then calls the CancelListener if it is non-null. Base-class hooks
 * supply the layout, size, gravity and outside-touch behaviour. initView binds the button once the
 * view exists, and callers open the dialog through showDialog under a fixed tag.
 */
package com.bravavia.common.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bravavia.baseui.AbstractDialogFragment;
import com.bravavia.bizlibrary.utils.ClickChecker;
import com.bravavia.common.R;
import com.brivitor.libcommon.sys.DisplayUtil;

public class MaintenanceRemindDialog extends AbstractDialogFragment implements View.OnClickListener{


    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_maintenance_remind;
    }

    @Override
    protected int getDialogWidth() {
        // Returns 0 before the fragment is attached, because the screen metrics need an activity.
        if (getActivity() == null) return 0;
        int ScreenUtilswidth = DisplayUtil.getScreenWidth(getActivity());
        int width = DisplayUtil.dip2px(getActivity(), 300);
        // cap the dialog at 85% of the screen width
        if (width * 1.0f / ScreenUtilswidth > 0.85f) {
            // Example: 300dp at density 3 is 900px; on a 1000px-wide screen 0.9 exceeds 0.85, so
            // the width becomes 850.
            width = (int) (ScreenUtilswidth * 0.85f);
        }
        return width;
    }

    @Override
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Taps outside the dialog do not dismiss it.
        return false;
    }

    @Override
    protected void initView(View view) {
        if (view == null)
            return ;

        View btnCancel = view.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Taps that ClickChecker judges too fast are ignored, so a quick double tap does not run
        // the dismiss and callback twice.
        if (ClickChecker.instance().tooFast(v)) return ;

        if (id == R.id.btnCancel) {
            Dialog dialog;
            // getDialog may return null, so dismiss is called only on a live dialog.
            if ((dialog = getDialog()) != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onCancel();
            }
        }

    }
    private CancelListener listener;

    public void showDialog(FragmentManager fm){
        // Uses a constant tag, so every instance is added under the same name.
        super.show(fm, "MaintenanceRemindDialog");
    }

    public interface CancelListener{
        void onCancel() ;
    }
}
