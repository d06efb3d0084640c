/*
 * Runs one scan through UninstallApkScanner as soon as the service is created, then stops itself,
 * so it does no work after onCreate. On Android 8.0 and above it first creates a high-importance
 * notification channel and promotes itself to the foreground with a blank notification on that
 * channel. Binding is not supported.
 */
package com.bravavia.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bravavia.app.helper.UninstallApkScanner;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * @des 启动此Service完成收集user安装包信息
 */
public class UserPkgReaderService extends Service {




    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            NotificationManager mNM = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            //android 8.0需要设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               //创建一个NotificationChannel实例 CHANNEL_ID管道的id
                NotificationChannel channel = new NotificationChannel("com.bravavia.app.n1", "小貓手机", NotificationManager.IMPORTANCE_HIGH);
                mNM.createNotificationChannel(channel);
                // Android 8.0以上以前台服务方式运行
                Notification notification = new Notification.Builder(this.getApplicationContext(), "com.bravavia.app.n1").build();
                // The notification uses the channel id created just above, so the channel must be
                // registered before this call; the foreground id is 1.
                this.startForeground(1, notification);
            }

            UninstallApkScanner uninstallApkScanner = new UninstallApkScanner();
            uninstallApkScanner.scanApks(this);

        }
        catch (Exception e){
            // Any failure in channel setup or in the scan is only printed, so the service still
            // reaches the stop call below.
            SystemPrintUtil.out(e.getMessage());
        }


        Rlog.d("UserPkgReaderService","UserPkgReaderService onCreate");
        // Stopping here, after scanApks returns, ends the service; a later start runs onCreate,
        // and therefore the scan, again.
        this.stopService(new Intent(this,UserPkgReaderService.class));

    }



}
