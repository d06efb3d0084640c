/*
 * Periodic job that sends a data-collection statistic at most once per day, at a random hour.
 * scheduleService registers a persisted job that repeats every 15 minutes. Each onStartJob run
 * loads the DataCollectionBean from preferences. If the day has changed, it rolls a new random
 * hour and clears the sent flag. It reports once the current hour reaches the chosen one.
 */
package com.bravavia.basic.global;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.DataCollectionBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;

import java.util.Random;

@TargetApi(21)
public class KeepAliveService extends JobService {

    public static final String TAG = "KeepAliveService";
    /**
     * The same ID is cancelled and then rescheduled, so repeated calls replace the job instead of
     * adding another.
     */
    private static final int JOB_ID = 1000; //定时任务的jobId

    public static final String DATA_COLLECTION = "data_collection";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Rlog.e(TAG, "KeepAliveService onStartCommand " + this.toString());
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Rlog.e(TAG, "KeepAliveService onCreate " + this.toString());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Rlog.e(TAG, "KeepAliveService onDestroy " + this.toString());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Rlog.e(TAG, "KeepAliveService onStartJob " + this.toString());
        DataCollectionBean bean = (DataCollectionBean) CCSPUtil.getBeanFromPreferences(this, DATA_COLLECTION);
        // First run: today's date and a random hour from 0 to 24 inclusive are saved, since
        // nextInt(25) excludes 25.
        if (bean == null) {
            bean = new DataCollectionBean();
            bean.setDay(TimeUtil.getStringDate("yyyy-MM-dd"));
            Random random = new Random();
            int hour = random.nextInt(25);
            bean.setRandom_hour(hour);
            CCSPUtil.saveBeanToPreference(this, DATA_COLLECTION, bean);
        }

        String stringDate = TimeUtil.getStringDate("yyyy-MM-dd");
        // New day: a fresh hour is rolled and the sent flag is cleared. These changes are saved
        // only if the report below fires, so until then each run rolls a new hour.
        if (!stringDate.equals(bean.getDay())) {
            Random random = new Random();
            int hour = random.nextInt(25);
            bean.setRandom_hour(hour);
            bean.setDay(stringDate);
            bean.setRequest(false);
        }
        // For example, with random hour 14, runs during hour 13 do nothing. The first run at 14 or
        // later sends the event, and the saved flag stops further sends that day.
        if (!bean.isRequest() && TimeUtil.getHour() >= bean.getRandom_hour()) {
            bean.setRequest(true);
            CCSPUtil.saveBeanToPreference(SingletonHolder.APPLICATION, DATA_COLLECTION, bean);
            StatisticsHelper.statisticsStatInfo(DATA_COLLECTION, null);
        }
        // All work is done synchronously, so the job is finished here with a reschedule request.
        jobFinished(params, true);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Rlog.e(TAG, "KeepAliveService onStopJob");
        // Returning false asks the system not to retry the stopped run.
        return false;
    }

    /**
     * 开启定时服务
     *
     * @param context
     * @throws IllegalArgumentException
     */
    public static void scheduleService(Context context) throws IllegalArgumentException {
        try {
            JobScheduler scheduler = (JobScheduler) context.getApplicationContext()
                    .getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo.Builder builder = new JobInfo.Builder(
                    JOB_ID,
                    new ComponentName(context.getPackageName(), KeepAliveService.class.getName()));
            builder.setPersisted(true);// 表示设备重启后，该Job会保留下来，继续执行
            builder.setPeriodic(15 * 60 * 1000);
            if (builder.build() == null) {
                return;
            }
            if (scheduler == null) {
                return;
            }
            scheduler.cancel(JOB_ID);
            scheduler.schedule(builder.build());//开启定时服务
        } catch (Exception ignored) {
            SystemPrintUtil.out(ignored.getMessage());
        }
    }
}
