/*
 * Installs a process-wide uncaught-exception handler that records crashes. init saves the previous
 * default handler and puts this singleton in its place. On a finalizer timeout, uncaughtException
 * only restarts the runtime daemons. For any other crash, handleException gathers app and device
 * fields into the shared infos map, writes them with the stack traces to a timestamped log file
 * and passes the same text to CrashService. Control then goes to the saved handler, or the process
 * is killed. saveLogInfo2File reuses infos and the log directory for tagged, appended logs.
 */
package com.bravavia.basic.global;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.gc.SoManager;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //初始化
    public static CrashHandler getInstance() {
        // Creates the one instance on the first call; the constructor is private, so this is the
        // only way to obtain it.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Must be called before crashes are to be caught; the handler it replaces is kept so crashes
     * can still be passed on to it.
     */
    public void init() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Only saveLogInfo2File writes this field; saveCatchInfo2File declares a local of the same
     * name that hides it.
     */
    FileOutputStream fos;

    private CrashHandler() {
    }

    /**
     * Stops and restarts the runtime's java.lang.Daemons threads by reflection; the receiver
     * passed to invoke is ignored for these static methods. Every failure, Error included, is only
     * printed, so this never throws out of the crash handler.
     */
    private void reStartDaemons() {
        try {
            Class<?> c = Class.forName("java.lang.Daemons");

            Method method = c.getMethod("stop");
            Method method1 = c.getMethod("start");
            method.invoke(c);
            method1.invoke(c);
        } catch (ClassNotFoundException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (IllegalAccessException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (NoSuchMethodException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (InvocationTargetException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }


    @Override
    public void uncaughtException(Thread thread, Throwable e) {

        // A finalize() timeout from the runtime watchdog is treated as recoverable: the daemons
        // are restarted, nothing is logged and the previous handler is not called.
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("finalize() timed out after")) {

            reStartDaemons();
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable cause;
            if (e == null) {
                cause = null;
            } else {
                cause = e.getCause();
            }
            while (cause != null) {
                cause = cause.getCause();
            }
            pw.close();
            // The log is written first, because the previous handler normally ends the process.
            handleException(e);
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, e);
            } else {
                // With no previous handler, the three-second wait gives the pooled task and the
                // started CrashService time to run before the process kills itself.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e1) {
                    SystemPrintUtil.out(e1.getMessage());
                    Thread.currentThread().interrupt();
                }
                // 退出程序
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

    }

    /*@desc:处理异常信息
     */
    private boolean handleException(Throwable ex) {
        // Returns false for a null throwable without logging; otherwise device info is refreshed
        // so the file written below carries current values.
        if (ex == null) {
            return false;
        }
        collectDeviceInfo(SingletonHolder.APPLICATION);

        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Prepares a Looper on the pool thread before calling into SoManager, then
                    // Looper.loop() keeps that thread servicing its message queue; an exception,
                    // such as a second prepare on a reused thread, is only printed.
                    Looper.prepare();
                    //此处进行逻辑处理
                    SoManager.getInstance().setPlayerInitFail();
                    Looper.loop();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
        //保存日志文件
        saveCatchInfo2File(ex);
        return true;

    }

    /**
     * Key/value pairs written at the top of every log; entries are overwritten but never removed,
     * so values persist between calls, and ConcurrentHashMap gives them no defined order.
     */
    private ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<String, String>();
    /**
     * Produces a dash-separated year-month-day-hour-minute-second stamp for crash file names.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    /**
     * Adds version name, code, channel, device ID and the current millisecond time, then each
     * declared field of android.os.Build read by reflection. The three ABI fields are String[], so
     * {arm64-v8a, armeabi-v7a} becomes "[arm64-v8a, armeabi-v7a]". A field whose read or toString
     * throws, such as one holding null, is printed and skipped, and the loop continues.
     */
    public void collectDeviceInfo(Context ctx) {
        String fcode = PhoneMessageUtil.getUniqueCUID(ctx);
        String version = AppBuildConfig.VERSION_NAME;
        String versionCode = "" + AppBuildConfig.VERSION_CODE;
        String versionSource = AppBuildConfig.CHANNEL_ID;
        infos.put("versionName", version);
        infos.put("versionCode", versionCode);
        infos.put("versionSource", versionSource);
        infos.put("cuid", fcode);
        infos.put("crash_date_test", System.currentTimeMillis() + "");
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);

                //Build部分字段类型为String[]
                if ("SUPPORTED_ABIS".equals(field.getName()) || "SUPPORTED_32_BIT_ABIS".equals(field.getName()) || "SUPPORTED_64_BIT_ABIS".equals(field.getName())) {

                    String[] values = (String[]) field.get(null);
                    String StringValues = Arrays.toString(values);
                    infos.put(field.getName(), StringValues);
                } else {
                    infos.put(field.getName(), field.get(null).toString());
                }
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

    /**
     * Uses the external storage root when it is mounted and present, otherwise the app's internal
     * files directory; either path ends with /BriviTorApp/log/ so a file name can be appended
     * directly.
     */
    public String getFilePath() {
        String file_dir = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        boolean sdCardWritable = Environment.getExternalStorageDirectory().exists();
        if (sdCardExist && sdCardWritable) {
            file_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTorApp/log/";
        } else {
            file_dir = SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath() + "/BriviTorApp/log/";
        }

        return file_dir;
    }

    /**
     * Returns the written file name, or null if any step throws; in that case CrashService is not
     * started.
     */
    private String saveCatchInfo2File(Throwable ex) {
        // 把所有的 crash 存在一起。
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace already prints the Caused by chain, and the loop below then appends each
        // cause's full trace again.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        FileOutputStream fos = null;
        try {
            long timestamp = System.currentTimeMillis();
            String date = formatter.format(new Date());
            // The millisecond suffix keeps names distinct when two crashes fall in the same second
            // of the formatted stamp.
            String fileName = "crash-" + date + "-" + timestamp + ".log";

            String file_dir = getFilePath();

            File dir = new File(file_dir);
            if (!dir.exists()) {
                // If the directory cannot be created, opening the file below throws and the method
                // returns null.
                dir.mkdirs();
            }
            File crashFile = new File(file_dir + fileName);
            if (!crashFile.exists()) {
                crashFile.createNewFile();
            }
            fos = new FileOutputStream(crashFile);
            fos.write(sb.toString().getBytes("UTF-8"));
            // The same text, device info plus traces, goes to CrashService in the crash extra.
            Intent crashIntent = new Intent(SingletonHolder.APPLICATION, CrashService.class);
            crashIntent.putExtra("crash", sb.toString());
            SingletonHolder.APPLICATION.startService(crashIntent);
            return fileName;
        } catch (Exception e) {
            Rlog.d("Exception", e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }

            }
        }
        return null;
    }

    /**
     * Appends to logTag plus ".log" in the log directory, so tag net gives net.log. Each call
     * writes every infos line and then msg followed by CRLF, and returns the file name, or null on
     * failure. The stream lives in the shared fos field and is closed in both try and finally; the
     * second close has no effect.
     */
    public String saveLogInfo2File(String logTag, String msg) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("\n");
        }
        sb.append(msg).append("\r\n");
        String fileName = null;
        try {
            fileName = logTag + ".log";

            String file_dir = getFilePath();
            File dir = new File(file_dir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File crashFile = new File(file_dir + fileName);
            if (!crashFile.exists()) {
                crashFile.createNewFile();
            }
            fos = new FileOutputStream(crashFile, true);
            fos.write(sb.toString().getBytes("UTF-8"));
            fos.close();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        return fileName;
    }

    /**
     * Reads the file at filePath line by line, joining lines with no separator; a missing file
     * only shows a toast.
     */
    private void sendCrashLog2PM(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            ToastHelper.show("日志文件不存在！");
            return;
        }
        FileInputStream fis = null;
        BufferedReader reader = null;
        String content = null;
        String s;
        try {
            fis = new FileInputStream(filePath);
            reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            while ((s = reader.readLine()) != null) {
                content = content + s;
            }
        } catch (FileNotFoundException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            try {
                reader.close();
                fis.close();
            } catch (IOException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }
}
