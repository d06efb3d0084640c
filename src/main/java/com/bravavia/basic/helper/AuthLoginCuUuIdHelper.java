/*
 * Requests external storage read and write permission for an activity and reports refusal to an
 * OnCuidInitListener. getWRPermission asks through RxPermissions; a first refusal opens a dialog
 * whose confirm button calls getWRPermission again with retry set. Its cancel button stores an
 * empty "Crash" entry and reports false. A refusal on the retry, or a failure while requesting or
 * showing the dialog, also reports false through onInitCuidResult, which skips a null listener.
 */
package com.bravavia.basic.helper;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.utils.ui.DialogUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class AuthLoginCuUuIdHelper {
    public interface OnCuidInitListener {
        void onPermissionResult(boolean ok);
    }


    /**
     * cuuid 初始化权限处理
     */
    private static void getWRPermission(final Activity activity, final boolean retry, final OnCuidInitListener listener) {

        // RxPermissions emits one Boolean for this pair, true only when both permissions are
        // granted.
        String[] needPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        try {
            new RxPermissions(activity)
                    .request(needPermission)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean ok) throws Exception {
                            handlePermissionResult(ok);
                        }

                        public void handlePermissionResult(Boolean ok) throws Exception {
                            // A granted request ends here without calling the listener; the retry
                            // flag keeps a second refusal from reopening the dialog.
                            if (!ok) {
                                if (!retry) {
                                    openNoPermissionDialog(activity, "请求获得文件读写权限，否则将无法正常运行", listener);
                                } else {
                                    onInitCuidResult(listener, false);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            onInitCuidResult(listener, false);
        } catch (Error e) {
            // Error is caught as well as Exception, so a failure of either kind while setting up
            // the request still reports false.
            SystemPrintUtil.out(e.getMessage());
            onInitCuidResult(listener, false);
        }
    }

    private static void openNoPermissionDialog(final Activity activity, String content, final OnCuidInitListener listener) {
        try {
            BasicDialog dialog = new BasicDialog();
            dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                @Override
                public void onOkClicked() {
                    getWRPermission(activity, true, listener);
                }
            });
            dialog.setonCancelClickedListener(new BasicDialog.onCancelClickedListener() {
                @Override
                public void onCancelClicked() {
                    CCSPUtil.put(activity, "Crash", "");
                    onInitCuidResult(listener, false);
                }
            });
            // Back presses and outside taps cannot dismiss it, so it closes only through the
            // grant-permission or cancel-login button.
            dialog.setCancelable(false);
            DialogUtil.openDialog((FragmentActivity) activity, dialog
                    , dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE,
                            content,
                            null,
                            null,
                            null,
                            "开通权限",
                            "取消登录"));
        } catch (Exception e) {
            // Failures here, including a ClassCastException when the activity is not a
            // FragmentActivity, take the same path as the cancel button.
            CCSPUtil.put(activity, "Crash", "");
            onInitCuidResult(listener, false);
        }
    }

    private static void onInitCuidResult(OnCuidInitListener listener, boolean result) {
        if (null != listener) {
            listener.onPermissionResult(result);
        }
    }


}
