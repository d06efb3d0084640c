/*
 * Shows and closes one price-difference notice dialog per helper instance, with the dialogFragment
 * field as the shared state. showUpgradeNotice builds a dialog only while the activity is alive
 * and none is attached. Both button handlers and dismissUpgradeNotice clear the field, so the next
 * call builds a fresh dialog. The privilege icon list reaches the dialog as a Serializable Bundle
 * argument.
 */
package com.bravavia.transaction.purchase.helper;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bravavia.baseui.BaseDialogFragment;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.bean.processnew.PrivilegeIcons;
import com.bravavia.transaction.purchase.dialog.UpgradeNoticeDialog;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.ArrayList;

/**
 * 补差提示的弹框
 */
public class UpgradeNoticeDialogHelper {
    /**
     * The dialog last shown by this helper, or null. A non-null value may already be detached,
     * which is why the guards also check isAdded and isRemoving.
     */
    private BaseDialogFragment dialogFragment;

    /**
     * 显示补差提示的弹框，已在显示时不重复弹出
     */
    public void showUpgradeNotice(FragmentActivity activity, int style, View.OnClickListener confirmClick, ArrayList<PrivilegeIcons> privilegeIconBeans) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        // An attached dialog that is not being removed is still on screen, so a repeated call does
        // nothing and the first dialog keeps its listeners.
        if (this.dialogFragment != null && this.dialogFragment.isAdded() && !this.dialogFragment.isRemoving()) {
            return;
        }
        int screenWidth = DisplayUtil.getScreenWidth(activity);
        int expectWidth = DisplayUtil.dip2px(activity, 300);
        // Caps the width at 90% of the screen. If 300dp is 900px on a 720px-wide screen, the ratio
        // 1.25 is above 0.9, so the width becomes 648.
        if (expectWidth * 1.0f / screenWidth > 0.9f) {
            expectWidth = (int) (0.9f * screenWidth);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_privilege_icon_data", privilegeIconBeans);
        this.dialogFragment = new BaseDialogFragment.Builder().setDialogClass(UpgradeNoticeDialog.class).
                setLayoutId(style).
                setGravity(Gravity.CENTER).
                setWidth(expectWidth).
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).
                setArguments(bundle).
                setCancelable(false).
                build();

        // The decline button only closes the dialog. Nulling the field lets a later
        // showUpgradeNotice build a new one.
        this.dialogFragment.setOnClickListener(R.id.tvDeterUpgrade, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                dialogFragment = null;
            }
        });

        // The confirm button closes and clears the dialog first and then runs confirmClick with a
        // null view, so the callback cannot rely on its argument.
        this.dialogFragment.setOnClickListener(R.id.tvConfirmUpgrade, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                dialogFragment = null;
                if (confirmClick != null) {
                    confirmClick.onClick(null);
                }
            }
        });
        this.dialogFragment.show(activity.getSupportFragmentManager(), "upgradeNotice");
    }

    /**
     * 关闭补差提示的弹框
     */
    public void dismissUpgradeNotice() {
        // Dismisses only an attached dialog that is not already being removed; the field is
        // cleared either way.
        if (this.dialogFragment != null && this.dialogFragment.isAdded() && !this.dialogFragment.isRemoving()) {
            this.dialogFragment.dismiss();
        }
        this.dialogFragment = null;
    }
}
