/*
 * Statement dialog built on BaseDialog. It shows a fixed layout with no title, 85 percent of the
 * screen width wide, over a transparent window background, and closes when its confirm view is
 * tapped. It keeps no state of its own; the click arrives through the binding class, which calls
 * onViewClicked.
 */
package com.bravavia.transaction.purchase.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.OnClick;

import com.bravavia.transaction.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class AutoRenewalStatementDialog extends BaseDialog {


    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_auto_renewal_statement;
    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        setWindow();
        //去除dialog自带背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void setWindow() {
        // Sizing is skipped when the Activity or the dialog window is null.
        if (null == getActivity() || null == getDialog().getWindow()) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width loses 15 percent of the screen width, truncated: 1080 px gives 1080 - 162 =
        // 918 px. The height keeps the window's current value.
        getDialog().getWindow().setLayout(dm.widthPixels - (int) (dm.widthPixels * 0.15f),
                getDialog().getWindow().getAttributes().height);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Taps for which ClickUtil.isFastDoubleClick returns true are ignored.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.confirm) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }
}
