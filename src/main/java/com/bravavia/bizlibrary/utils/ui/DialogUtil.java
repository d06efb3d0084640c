/*
 * Shows BaseDialog fragments from an activity or a fragment, and checks whether a dialog is
 * already shown in an activity. Every call first checks LifeCycleChecker and does nothing when the
 * host is not alive. Each dialog is added with its class's simple name as its tag, and
 * isDialogShowed searches for that same tag. Because of this, any instance of the same dialog
 * class counts as shown.
 */
package com.bravavia.bizlibrary.utils.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

/**
 * 描述：弹框统一工具类
 */
public class DialogUtil {

    /**
     * 打开弹框 DialogFragment
     *
     * @param activity
     * @param dialog
     * @param bundle
     */
    public static void openDialog(FragmentActivity activity, BaseDialog dialog, Bundle bundle) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        if (bundle != null) {
            dialog.setArguments(bundle);
        }
        // Unlike the fragment overload, this overload does not check whether the dialog is already
        // added or visible before showing it.
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * 打开弹框
     *
     * @param fragment fragment，用fragment启动，方便重用fragment
     * @param dialog   dialog
     * @param bundle   bundle
     */
    public static void openDialog(Fragment fragment, BaseDialog dialog, Bundle bundle) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        // Arguments and the target fragment (request code -1) are set only while the dialog is
        // fully detached, so a dialog that is already shown keeps its arguments; with a null
        // bundle no target fragment is set.
        if (bundle != null && !dialog.isVisible() && !dialog.isAdded() && !dialog.isRemoving()) {
            dialog.setArguments(bundle);
            dialog.setTargetFragment(fragment, -1);
        }
        if (dialog.isAdded() || dialog.isVisible() || dialog.isRemoving()) {
            return;
        }
        // The fragment's own manager is used, so isDialogShowed finds this dialog only when that
        // manager is the activity's support manager.
        dialog.show(fragment.getFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * 弹框是否已经显示
     * @param activity
     * @param dialog
     * @return
     */
    public static  boolean isDialogShowed(FragmentActivity activity, DialogFragment dialog) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return false;
        }
        // Any exception is printed and logged to a fixed log file, and the method then returns
        // false.
        try {
            if (dialog != null) {
                if (activity.getSupportFragmentManager().findFragmentByTag(dialog.getClass().getSimpleName()) != null) {
                    return true;
                }
            }
        }catch(Exception e){
            SystemPrintUtil.out(e.getMessage());
            FileLogger.log2File(""+e.getMessage(),"\u8bbe\u5907\u63a7\u5236.log");
        }
        return false;
    }
}
