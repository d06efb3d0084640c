/*
 * Reacts to a maintenance notice. A notice of tips type 1 opens a dialog offering an APK download,
 * and any other type just shows its message as a toast. Clicking download replaces the maintenance
 * dialog with a progress dialog and posts a message to a Handler, which starts the download on a
 * thread pool. A failed download posts a second message that shows a toast and dismisses the
 * progress dialog. The activity and the progress dialog live in fields shared by the listener, the
 * Handler and the worker, so showMaintainDialog must run first.
 */
package com.bravavia.user;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bravavia.basic.bean.MaintainBean;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.libversion.ui.DownloadDialog;
import com.bravavia.user.bean.DownloadBean;
import com.bravavia.user.dialog.MaintainDialog;
import com.bravavia.user.view.AccountInfoView;
import com.bravavia.user.view.impl.LoginFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;

public class MaintainDialogHelper {
    /**
     * Lazily created single instance, so the activity and dialog fields persist across calls.
     */
    private static MaintainDialogHelper instance;

    private DownloadDialog downloadDialog;
    private Activity activity;
    /**
     * Uses the no-argument Handler, so it is bound to the looper of the thread that builds the
     * helper. A message with what 0 carries a DownloadBean that starts a download. A message with
     * what 1 carries a toast string after a failure.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message once the activity saved by showMaintainDialog is no longer alive,
            // so no download or toast runs for a closed screen.
            if(!LifeCycleChecker.isActivitySurvival(activity))
                return;
            if (msg.what == 0) {
                DownloadBean bean = (DownloadBean) msg.obj;
                String url = bean.getDownloadUrl();
                String downloadToast = bean.getDownloadToast();
                downloadApk(url,downloadToast,downloadDialog);
            } else if (msg.what == 1) {
                ToastHelper.show((String) msg.obj);
                 downloadDialog.dismiss();
            }
        }
    };

    public static MaintainDialogHelper getInstance() {
        if (instance == null) {
            instance = new MaintainDialogHelper();
        }
        return instance;
    }

    /**
     * 展示维护弹框
     * @param maintainBean
     */
    public void showMaintainDialog(MaintainBean maintainBean, AccountInfoView view, Activity activity){
        // Saved here because the Handler and the download worker read it later, for the liveness
        // check and the install.
        this.activity = activity;
        int tipsType = maintainBean.getTipsType();
        if(tipsType == 1){
            String pictureUrl = maintainBean.getImgUrl();
            String dialogTitle = maintainBean.getMsg();
            String buttonText = maintainBean.getBtnText();
            String downloadUrl = maintainBean.getDownloadUrl();
            MaintainDialog maintainDialog = new MaintainDialog();
            maintainDialog.setDownloadClickeListener(new MaintainDialog.DownloadClickListener() {
                @Override
                public void onDownloadClick() {
                    // Each click gets a fresh progress dialog. Its cancel button stops the
                    // transfer, and the worker sees that through isFileDownloadStopped.
                    downloadDialog = new DownloadDialog();
                    downloadDialog.setCancelClickeListener(new DownloadDialog.CancelListener() {
                        @Override
                        public void onCancelClick() {
                            ApkUtils.stopDownloading();
                            downloadDialog.dismiss();
                        }
                    });
                    if (maintainDialog != null) {
                        maintainDialog.dismiss();
                    }
                    ((LoginFragment)view).openDialog(((LoginFragment)view), downloadDialog, downloadDialog.getArgumentsBundle(R.string.user_downloading_game));
                    // The failure text is read now, while the activity is at hand, and carried to
                    // the worker inside the bean.
                    DownloadBean bean = new DownloadBean(downloadUrl, activity.getString(R.string.user_download_apk_failed));
                    Message message = new Message();
                    message.what = 0;
                    message.obj = bean;
                    // Posted rather than run directly, so the download starts only after the
                    // Handler's liveness check.
                    handler.sendMessage(message);
                }
            });
            ((LoginFragment)view).openDialog(((LoginFragment)view),maintainDialog,maintainDialog.getArgumentsBundle(downloadUrl,buttonText,pictureUrl,dialogTitle));
        }else{
            ToastHelper.show(maintainBean.getMsg());
        }
    }

    /**
     * 下载apk
     * @param apkUrl
     * @param toastMsg
     */
    private void downloadApk(final String apkUrl, final String toastMsg, DownloadDialog dialog) {
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks the pool thread while fetching and feeds the dialog's progress bar as
                    // it goes.
                    File file = ApkUtils.getApkFromServer(apkUrl, dialog.getProgressBar());
                    // If cancel was pressed, the fetched file is deleted instead of installed.
                    // Otherwise the download state is reset before installing.
                    if(!ApkUtils.isFileDownloadStopped()){
                        ApkUtils.resetDownloadable();
                        ApkUtils.installApk(file, activity);
                    }else{
                        file.delete();
                    }
                } catch (Exception e) {
                    if(handler == null)
                        return;
                    // Any exception from the fetch or the install ends here and is handed to the
                    // Handler's thread, where the toast and dismiss happen.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = toastMsg;
                    handler.sendMessage(message);
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
    }
}
