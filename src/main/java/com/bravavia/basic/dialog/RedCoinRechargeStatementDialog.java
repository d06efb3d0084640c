/*
 * Shows a fixed statement layout on a transparent background, with one confirm button that closes
 * it. On every start, onStart sizes the window to 85% of the display width, keeps the current
 * height and then clears the background. ClickUtil drops repeated taps on confirm.
 */
package com.bravavia.basic.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.OnClick;

import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class RedCoinRechargeStatementDialog extends BaseDialog {
    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_recharge_statement;
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindow();
        // Runs after setWindow so the layout's own background shows through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setWindow() {
        if ((getActivity() == null) || (getDialog().getWindow() == null)) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width loses 15%, rounded toward zero by the int cast: a 1080 px display gives 1080 -
        // 162 = 918 px; the height stays what the window already has.
        getDialog().getWindow().setLayout(metrics.widthPixels - (int) (metrics.widthPixels * 0.15f), getDialog().getWindow().getAttributes().height);
    }

    @OnClick(R2.id.confirm)
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Only the confirm view routes clicks here, so this check passes for every click that
        // arrives.
        if (view.getId() == R.id.confirm) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }
}
