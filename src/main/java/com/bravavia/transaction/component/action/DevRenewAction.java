/*
 * Serves the DevRenew component action. For the show_dev_renew_select purpose it shows a renewal
 * dialog, built from DevRenewDialog and a renewal layout, as a full-width, content-height sheet at
 * the bottom of the screen, using the fragment manager and argument bundle supplied by the caller.
 * It then reports success. The last dialog is kept in a field so a repeat call does not stack a
 * second copy.
 */
package com.bravavia.transaction.component.action;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.baseui.BaseDialogFragment;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.dialog.DevRenewDialog;

public class DevRenewAction implements ComponentAction {
    /**
     * The last dialog built; it is used to detect a copy that is still showing.
     */
    BaseDialogFragment renewDialog;

    @Override
    public boolean invoke(CC cc) {
        final String purposeName = (String) cc.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        switch (purposeName) {
            case "show_dev_renew_select":
                FragmentManager fragmentManager = (FragmentManager) cc.getParamItem("key_dev_renew_dialog_fragment_manger_value");
                Bundle bundle = (Bundle) cc.getParamItem("key_param_bundle");
                showRenewDialog(fragmentManager, bundle);
                // Success is sent after the show attempt even when showRenewDialog returned early,
                // for example with a null fragment manager.
                callbackSuccess(cc);
                break;
            default:
                // Other purposes send no result.
                break;
        }
        return false;
    }

    private void callbackSuccess(CC cc) {
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    protected void showRenewDialog(FragmentManager fragmentManager, Bundle bundle) {
        // Without a fragment manager the dialog cannot be shown, so nothing happens.
        if (fragmentManager == null) {
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        // If the previous dialog is still added and not being removed, the call does nothing; once
        // it is dismissed, a new one is built.
        if (renewDialog != null && renewDialog.isAdded() && !renewDialog.isRemoving()) {
            return;
        }
        renewDialog = new BaseDialogFragment.Builder()
                .setDialogClass(DevRenewDialog.class)
                .setLayoutId(R.layout.transaction_dialog_layout_renewal)
                //底部显示，宽度铺满，高度自适应
                .setGravity(Gravity.BOTTOM).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)//传递参数
                .setArguments(bundle).setCancelable(true).build();
        // Shown under the tag DevRenewDialog; cancelable, so a tap outside or the back key can
        // close it.
        renewDialog.show(fragmentManager, "DevRenewDialog");
    }


    @Override
    public String getActionName() {
        return "DevRenew";
    }
}
