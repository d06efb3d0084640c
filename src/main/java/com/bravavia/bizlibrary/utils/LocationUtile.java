package com.bravavia.bizlibrary.utils;

import android.content.Context;

import com.jalvinia.libnetwork.utils.FileUtils2;

import java.io.File;

/**
 * Where the app keeps its own files: one folder (external app files, else internal files) and the
 * report and patch files inside it. The paths are fixed once per process.
 */
public class LocationUtile {

    private static volatile LocationUtile instance;

    private final String filePath;
    /** Buried-point (click statistics) records waiting to be reported. */
    public final String BURIED_POINT_PATH;
    /** Request statistics waiting to be reported. */
    public final String NETWORK_REPORT_PATH;
    /** Control (streaming session) statistics waiting to be reported. */
    public final String CONTROL_REPORT_PATH;
    /** Encrypted network delay records, one per line. */
    public final String NETWORK_DELAY_REPORT_PATH;
    /** Log of line switches of the streaming connection. */
    public final String THREE_LINE_SWITCH_PATH;
    /** Downloaded hot-fix patch. */
    public final String HOTFIX_PATH;

    private LocationUtile(Context context) {
        // The app-specific external folder is null when shared storage is not available. In that
        // case the internal files folder is used for the rest of the process.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // filePath ends with a separator, so the paths below just append relative names.
        filePath = dir.getAbsolutePath() + File.separator;
        // These are paths only; the report, log and patch folders are not created here. Whoever
        // writes a file must create its parent folder.
        BURIED_POINT_PATH = filePath + "report/buried_point.txt";
        NETWORK_REPORT_PATH = filePath + "report/network_report.txt";
        CONTROL_REPORT_PATH = filePath + "report/control_report.txt";
        NETWORK_DELAY_REPORT_PATH = filePath + "report/network_delay_report.txt";
        THREE_LINE_SWITCH_PATH = filePath + "log/line_switch.txt";
        HOTFIX_PATH = filePath + "patch/patch_signed.apk";
    }

    /**
     * Double-checked locking on the volatile field. The first caller's context decides the folder,
     * and later contexts are ignored.
     */
    public static LocationUtile getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationUtile.class) {
                if (instance == null) {
                    // The context is used only inside the constructor and is not kept.
                    instance = new LocationUtile(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * The app's folder, ending with a separator.
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Lower-case hex md5 of the downloaded patch at HOTFIX_PATH, null when there is none; it is
     * compared with the md5 the server announced before the patch is applied.
     */
    public String getLocalPatchMD5Code() {
        return FileUtils2.getFileMd5(HOTFIX_PATH);
    }
}
