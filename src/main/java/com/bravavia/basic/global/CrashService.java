/*
 * Background service that takes the crash text from the crash extra and hands it to
 * StatisticsHelper for crash reporting.
 */
package com.bravavia.basic.global;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;

public class CrashService extends Service {

    public CrashService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Rlog.e("CrashService","开始上报crash日志");
        // The intent can be null when the system restarts the service; that case and an empty log
        // both skip reporting.
        if (intent != null){
            String log =intent.getStringExtra("crash");
            if (!TextUtils.isEmpty(log)) {
                StatisticsHelper.statisticsCrashInfo(log);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
