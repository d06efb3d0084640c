/*
 * Centred, wrap-width dialog that shows one image for the outcome of receiving: the success
 * drawable when the status equals RECEIVE_RED_BEAN_SUCCESS, the error drawable for any other
 * value. getArgumentsBundle puts the status into the Bundle, initOrRestoreState reads it back, and
 * inflateView then picks the image.
 */
package com.bravavia.basic.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class ReceiveRedBeanTipDialog extends BaseDialog {
    /**
     * Bundle key under which the status code travels.
     */
    public static final String RECEIVE_RED_BEAN_STATUS = "TIP_MESSAGE";
    public static final int RECEIVE_RED_BEAN_SUCCESS = 1001;
    public static final int RECEIVE_RED_BEAN_ERROR = 1002;
    @BindView(R2.id.tip_image)
    ImageView mTipImage;
    /**
     * Defaults to the error code, so a missing status shows the error image.
     */
    private int status = RECEIVE_RED_BEAN_ERROR;

    /**
     * The int is stored as a boxed Integer through putSerializable; getInt in initOrRestoreState
     * still reads it back as an int.
     */
    public Bundle getArgumentsBundle(@Nullable int tipMessage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RECEIVE_RED_BEAN_STATUS, tipMessage);
        return bundle;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        android.view.Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
        // A WRAP_CONTENT width lets the image decide how wide the dialog is.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_receive_red_bean_tip;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any code other than 1001, including an unknown one, shows the error image.
        if (status == RECEIVE_RED_BEAN_SUCCESS) {
            mTipImage.setImageResource(R.drawable.basic_receive_red_bean_success);
        } else {
            mTipImage.setImageResource(R.drawable.basic_receive_red_bean_error);
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Falls back to the error code when the key is missing.
        status = savedInstanceState.getInt(RECEIVE_RED_BEAN_STATUS,RECEIVE_RED_BEAN_ERROR);
    }
}
