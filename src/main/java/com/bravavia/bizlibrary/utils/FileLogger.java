package com.bravavia.bizlibrary.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends time-stamped lines to log files in the app's log folder (default file app.log), for
 * problems that must be traced after the fact. Failures to write are only printed.
 */
public class FileLogger {

    private static final String TAG = "FileLogger";
    private static final String DEFAULT_FILE = "app.log";
    /** A log file that grows past this is started again. */
    private static final long MAX_SIZE = 2L * 1024 * 1024;

    private FileLogger() {
    }

    public static void log2File(String msg) {
        write(msg, DEFAULT_FILE);
    }

    /**
     * Logs the message followed by the stack trace of e.
     */
    public static void log2File(String msg, Throwable e) {
        StringWriter trace = new StringWriter();
        if (e != null) {
            e.printStackTrace(new PrintWriter(trace));
        }
        // With a null e the trace is empty, so only the message and a line break are written.
        write(msg + "\n" + trace, DEFAULT_FILE);
    }

    /**
     * Logs into the named file of the log folder, e.g. "设备控制.log".
     */
    public static void log2File(String msg, String fileName) {
        write(msg, fileName);
    }

    /**
     * All files share this one lock, so lines from different threads never interleave within a
     * file.
     */
    private static synchronized void write(String msg, String fileName) {
        Application app = currentApplication();
        // Before an Application exists, or when the lookup fails, the message goes to logcat only.
        if (app == null) {
            Log.w(TAG, msg);
            return;
        }
        // LocationUtile fixes this folder on its first call in the process. The log folder is
        // created here because nothing else creates it.
        File dir = new File(LocationUtile.getInstance(app).getFilePath(), "log");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir + ": " + msg);
            return;
        }
        File file = new File(dir, fileName);
        // A file at or past 2 MiB (2 097 152 bytes) is overwritten from empty rather than appended
        // to. A missing file has length 0 and is appended to. The line just written may take a
        // file slightly past the limit.
        boolean append = file.length() < MAX_SIZE;
        // A new formatter is made on each call. Locale.US keeps the digits ASCII whatever the
        // device locale.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, append);
            writer.write(time + " " + msg + "\n");
        } catch (Exception e) {
            Log.w(TAG, "write failed: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The running Application, looked up without a context so that any class can log.
     */
    @SuppressLint("PrivateApi")
    private static Application currentApplication() {
        try {
            // ActivityThread.currentApplication is a static framework method not in the public
            // SDK, reached by reflection. Any failure gives null.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
