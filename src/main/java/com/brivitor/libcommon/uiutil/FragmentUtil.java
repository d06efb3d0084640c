/*
 * Wraps fragment transactions for an activity's container view and opens BaseDialog instances from
 * a fragment or a fragment manager. Each helper returns silently on null input. The container
 * helpers also log and return when the activity lacks the view id, and every commit allows state
 * loss.
 */
package com.brivitor.libcommon.uiutil;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivitor.libcommon.commonutil.Rlog;

public class FragmentUtil {
    /**
     * Adds the specified fragment to the indicated FragmentActivity.
     *
     * @param containerViewId The View id into which the Fragment is to belong.
     * @param fragment        the fragment to be added.
     */
    public static void setupActivityFragment(FragmentActivity activity, int containerViewId, Fragment fragment) {
        if (activity == null || fragment == null) {
            return;
        }
        if (activity.findViewById(containerViewId) == null) {
            Rlog.e("setupActivityFragment", "this activity doesn't contain a layout with id of 'fragmentContainer'");
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragmentInFrame = fm.findFragmentById(containerViewId);
        // Adds only when the container is empty, so a repeated call keeps the fragment already
        // there and ignores the new one.
        if (fragmentInFrame == null) {
            fm.beginTransaction()
                    .add(containerViewId, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * @param containerViewId The View id into which the Fragment is to belong.
     * @param fragment        the fragment to be added.
     */
    public static void updateActivityFragment(FragmentActivity activity, int containerViewId, Fragment fragment) {
        if (activity == null || fragment == null) {
            return;
        }
        if (activity.findViewById(containerViewId) == null) {
            Rlog.e("updateActivityFragment", "this activity doesn't contain a layout with id of 'fragmentContainer'");
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Unlike setupActivityFragment, this replaces whatever the container holds without
        // checking it first.
        transaction.replace(containerViewId, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 不在容器打开Fragment，直接在Fragment文件起一个dialog。
     *
     * @param fragment 父Fragment
     * @param dialog   生成的dialog
     * @param bundle   Bundle
     */

    public static void openDialog(Fragment fragment, BaseDialog dialog, Bundle bundle) {
        if (fragment == null || dialog == null) {
            return;
        }
        if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
            // Arguments and target are set only before the dialog is attached.
            // BaseDialog.setArguments also runs initOrRestoreState with the bundle, and -1 is the
            // request code given to setTargetFragment.
            if (bundle != null && fragment.isAdded() && !dialog.isVisible() && !dialog.isAdded() && !dialog.isRemoving()) {
                dialog.setArguments(bundle);
                dialog.setTargetFragment(fragment, -1);
            }
            if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                // The tag is the dialog's simple class name, so BaseDialog.show will not open a
                // second dialog of the same class while one with that tag is in the manager.
                dialog.show(fragment.getFragmentManager(), dialog.getClass().getSimpleName());
            }
        }

    }

    public static void openDialog(FragmentManager fragmentManager, BaseDialog dialog, Bundle bundle) {
        if (fragmentManager == null || dialog == null) {
            return;
        }
        // Same as the fragment overload, but with no target fragment and no activity check.
        if (bundle != null && fragmentManager != null && !dialog.isVisible() && !dialog.isAdded() && !dialog.isRemoving()) {
            dialog.setArguments(bundle);
        }
        if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
            dialog.show(fragmentManager, dialog.getClass().getSimpleName());
        }
    }

}
