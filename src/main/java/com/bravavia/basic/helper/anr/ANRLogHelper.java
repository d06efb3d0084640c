/*
 * Uploads ANR logs through StatisticsHelper, either as saved log files or as a live ANRError's
 * stack trace, using a lazily created singleton. Call init first, because the startup task later
 * reads that context for both the stored path set and the storage permission check.
 * reportLogsOnStartupDelayed posts to the main looper and then moves onto RFThreadPool. There it
 * reads the unreported paths, deletes the other files in the directory of the first listed file
 * that still exists, and reports the listed paths one by one.
 */
package com.bravavia.basic.helper.anr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.github.anrwatchdog.ANRError;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.jalvinia.libblockmonitor.AnrTimeoutResolver;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.uiutil.PermissionUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ANRLogHelper {

    private Context appContext;
    private static final String TAG = "ANRLogHelper";
    /**
     * Volatile so that the double-checked locking in instance() never gives another thread a
     * reference to a partly constructed object.
     */
    private volatile static ANRLogHelper sInstance;

    private ANRLogHelper() {
    }

    public static ANRLogHelper instance() {
        if (sInstance == null) {
            synchronized (ANRLogHelper.class) {
                if (sInstance == null) {
                    sInstance = new ANRLogHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 上报ANR错误日志
     *
     * @param logPath 日志文件路径
     */
    public void reportLogFile(String logPath) {
        // A path whose file is gone is dropped without any report.
        if (!new File(logPath).exists()) {
            return;
        }
        StatisticsHelper.statisticsAnrError(logPath, "");
    }

    public ANRLogHelper init(Context context) {
        // Kept for the background startup task; returning this allows instance().init(ctx) to be
        // chained.
        this.appContext = context;
        return this;
    }

    /**
     * App启动延迟上报ANR错误
     *
     * @param delayedTimeMillis 延迟时间（毫秒）
     */
    public void reportLogsOnStartupDelayed(long delayedTimeMillis) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The main-thread Handler only supplies the delay; the storage read, file deletion
                // and uploads run on the pool thread.
                RFThreadPool.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        Set<String> unreportedFileNameSet = CCSPUtil.get(appContext, "anr_recent_unreported_log_files");
                        Set<String> unusedFiles = checkUnusedFiles(unreportedFileNameSet);
                        // Deletion runs first but cannot remove the listed logs, because
                        // checkUnusedFiles returns only paths that are not in the set.
                        deleteUnusedFiles(unusedFiles);
                        reportLogFiles(unreportedFileNameSet);
                    }
                });
            }
        }, delayedTimeMillis);
    }

    /**
     * 获取前一次保存的ANR日志文件保存路径下的其它未使用过的文件
     *
     * @param unreportedLogFiles 未上报的日志文件路径
     * @return unusedFiles
     */
    private Set<String> checkUnusedFiles(Set<String> unreportedLogFiles) {
        // Returns null when storage access is denied, the set is null or empty, no listed file
        // exists, or that file's directory is missing. Only the parent directory of the first
        // existing listed file is scanned; for example, the set {/d/a.log, /d/b.log} with /d
        // holding a.log, b.log and c.log gives {/d/c.log}.
        Set<String> unusedFiles = null;
        if (!PermissionUtil.canReadWriteSDCard(appContext)) return null;
        if (unreportedLogFiles == null || unreportedLogFiles.size() == 0) return null;
        File firstExistsFile = null;
        for (String s : unreportedLogFiles) {
            File file = new File(s);
            if (file.exists()) {
                firstExistsFile = file;
                break;
            }
        }
        File logDir = null;
        if (firstExistsFile != null) {
            logDir = firstExistsFile.getParentFile();
        }
        if (logDir != null && logDir.exists()) {
            unusedFiles = new HashSet<>();
            File[] files = logDir.listFiles();
            for (File file : files) {
                String filePath = file.getAbsolutePath();
                boolean unused = true;
                for (String str : unreportedLogFiles) {
                    // Matching is exact string equality against the absolute path, and empty
                    // entries never match.
                    if (!TextUtils.isEmpty(str) && filePath.equals(str)) {
                        unused = false;
                        break;
                    }
                }
                if (unused) {
                    unusedFiles.add(filePath);
                }
            }
            return unusedFiles;
        }
        return null;
    }

    private void deleteUnusedFiles(Set<String> fileNames) {
        // Empty entries and files that are already missing are skipped, and the result of delete
        // is not checked.
        if (fileNames == null || fileNames.size() == 0) return;
        for (String filePath : fileNames) {
            if (TextUtils.isEmpty(filePath)) continue;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 上报本地多个ANR错误日志文件
     *
     * @param fileNames 日志文件路径
     */
    private void reportLogFiles(Set<String> fileNames) {
        if (fileNames == null || fileNames.size() == 0) return;
        // Each path goes through reportLogFile, which skips missing files. The 30 ms sleep spaces
        // the uploads, and an interrupt is only printed before the loop continues.
        for (String filePath : fileNames) {
            reportLogFile(filePath);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

    /**
     * 上报ANR实时错误
     *
     * @param anrError ANR错误
     */
    public void reportANRError(ANRError anrError) {
        // Real-time errors send an empty path plus the error's stack trace, whereas file reports send a
        // path and empty text.
        StatisticsHelper.statisticsAnrError("", AnrTimeoutResolver.getStackTraceString(anrError));
    }

}
