/*
 * Bottom-anchored dialog fragment that lets the user pick one of two mutually exclusive options,
 * the confirm layout or the cancel layout, and reports the pick through OnConfirmListener. Callers
 * build a Bundle with buildArguments and pass it to setArguments, which copies the two flags into
 * fields right away. onCreate and onCreateView reread the flags from a saved state Bundle when one
 * is given. onCreateDialog uses the flags to preset the check boxes and the confirm button.
 * onClick keeps exactly one box checked until the confirm button dismisses the dialog and hands
 * the choice to the listener.
 */
package com.bravavia.transaction.purchase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.transaction.R;

/**
 * 描述：签约/解约弹框
 */

public class AutoRechargeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onActivityCreated; until then dismiss does nothing.
     */
    protected Activity activity;
    private TextView confirmButton;
    private CheckBox confirmCheckBox;
    private CheckBox cancelCheckBox;

    private RelativeLayout confirmLayout;
    private RelativeLayout cancelLayout;

    /**
     * Must be set with setListener before the confirm button is tapped, because onClick calls it
     * without a null check.
     */
    private OnConfirmListener listener;

    //是否选择自动续费
    private boolean autoChecked;
    //续费按钮是否可以点击
    private boolean autoRechargeClickable;

    /**
     * 传递参数
     */
    public Bundle buildArguments(boolean autoChecked, boolean autoRechargeClickable) {
        // These keys must match the ones readArguments reads.
        Bundle args = new Bundle();
        args.putBoolean("isAutoChecked", autoChecked);
        args.putBoolean("isAutoRechargeClickable", autoRechargeClickable);
        return args;
    }


    @Override
    public void setArguments(Bundle bundle) {
        // super.setArguments throws IllegalStateException once the fragment is added and its state
        // is saved; that error is only logged, and the fields below are still updated.
        try {
            super.setArguments(bundle);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        if (null != bundle) {
            // Reading eagerly means onCreateDialog sees the flags even when no saved state is
            // restored later.
            readArguments(bundle);
        }
    }

    /**
     * 接收参数
     *
     * @param bundle
     */
    protected void readArguments(Bundle bundle) {
        // A missing key yields false, so a Bundle without these entries leaves both flags false.
        autoChecked = bundle.getBoolean("isAutoChecked");
        autoRechargeClickable = bundle.getBoolean("isAutoRechargeClickable");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-null saved state overrides the values taken from setArguments.
        if (null != savedInstanceState) {
            readArguments(savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        activity = getActivity();
        // super.onActivityCreated is skipped when the host Activity is null, finishing or
        // destroyed; isDestroyed exists only from API 17, hence the version check before it is
        // called.
        if (null != activity && !activity.isFinishing()) {
            // Activity 已销毁时直接返回
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return;
            }
            super.onActivityCreated(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same restore as in onCreate; the view itself comes from the base class, because the
        // content is built in onCreateDialog.
        if (null != savedInstanceState) {
            readArguments(savedInstanceState);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //创建dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.transaction_BottomDialog);
//        去除Dialog默认的title,必须要在setContentView之前调用,否则会报错
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The width set here is overwritten with MATCH_PARENT after setContentView below.
        if (dialog.getWindow() != null) {
            //去除dialog自带背景
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setContentView(R.layout.transaction_dialog_auto_recharge);
//        声明可以通过点击,外部取消Dialog的显示
        dialog.setCanceledOnTouchOutside(true);

        // The attributes are applied again after setContentView so that the dialog sits at the
        // bottom and spans the full width.
        Window window = dialog.getWindow();
//        获取当前窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
//        设置对话框的位置,此处为底部显示
        lp.gravity = Gravity.BOTTOM;

//        窗口 宽度占满父类
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);

        //初始化布局视图
        confirmLayout = (RelativeLayout) dialog.findViewById(R.id.auto_recharge_confirm);
        cancelLayout = (RelativeLayout) dialog.findViewById(R.id.auto_recharge_cancel);
        confirmButton = (TextView) dialog.findViewById(R.id.confirm);
        confirmCheckBox = (CheckBox) dialog.findViewById(R.id.auto_recharge_confirm_check_box);
        cancelCheckBox = (CheckBox) dialog.findViewById(R.id.auto_recharge_cancel_check_box);
        // Presets the pair so that exactly one box is checked: autoChecked true checks the confirm
        // box, and false checks the cancel box.
        if (autoChecked) {
            confirmCheckBox.setChecked(true);
            cancelCheckBox.setChecked(false);
        } else {
            confirmCheckBox.setChecked(false);
            cancelCheckBox.setChecked(true);
        }
        confirmButton.setClickable(!autoRechargeClickable);
        confirmButton.setEnabled(!autoRechargeClickable);
        if (!autoRechargeClickable) {
            confirmButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);
        } else {
            confirmButton.setBackgroundResource(R.drawable.transaction_auto_recharge_brown);
        }
        // All five views share this class's onClick, which dispatches on the view id.
        confirmLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        confirmCheckBox.setOnClickListener(this);
        cancelCheckBox.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, and the listener receives the confirm
        // box state as it is at that moment.
        if (v.getId() == R.id.confirm) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            listener.onConfirm(confirmCheckBox.isChecked());
        } else if (v.getId() == R.id.auto_recharge_confirm) {
            cancelCheckBox.setChecked(false);
            confirmCheckBox.setChecked(true);
        } else if (v.getId() == R.id.auto_recharge_cancel) {
            cancelCheckBox.setChecked(true);
            confirmCheckBox.setChecked(false);
        } else if (v.getId() == R.id.auto_recharge_confirm_check_box) {
            // A CheckBox toggles itself before this handler runs, so both states are forced
            // afterwards. For example, tapping an already checked confirm box unchecks it, and
            // this line checks it again.
            cancelCheckBox.setChecked(false);
            confirmCheckBox.setChecked(true);
        } else if (v.getId() == R.id.auto_recharge_cancel_check_box) {
            cancelCheckBox.setChecked(true);
            confirmCheckBox.setChecked(false);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The fragment is added only when it is not already added or being removed and no
            // fragment holds the tag, so repeated calls with the same tag show one dialog.
            if (!isAdded() && !isRemoving() && manager.findFragmentByTag(tag) == null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                // This allows the commit after the host has saved its state, where a plain commit
                // would throw.
                ft.commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            // Any failure while showing is only logged.
            SystemPrintUtil.out(ex.getMessage());
        }
    }

    @Override
    public void dismiss() {
        // Does nothing before onActivityCreated has set activity, or while the Activity is
        // finishing or destroyed.
        if (null != activity && !activity.isFinishing()) {
            // Activity 已销毁时直接返回
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return;
            }
            // State loss is allowed so that dismissing after onSaveInstanceState does not throw.
            super.dismissAllowingStateLoss();
        }
    }

    public interface OnConfirmListener {
        void onConfirm(boolean autoChecked);
    }

    public void setListener(OnConfirmListener onConfirmListener) {
        this.listener = onConfirmListener;
    }
}
