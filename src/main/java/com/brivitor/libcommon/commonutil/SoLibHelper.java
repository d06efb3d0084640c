package com.brivitor.libcommon.commonutil;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 加载 native 库。
 * <p>
 * 查找顺序：应用私有目录 app_solib 下的副本（例如热修复放进去的新库）→ 安装包的 native 库目录 →
 * System.loadLibrary（系统库路径）。版本变化时（isSameVersion 为 false）先删掉私有副本，
 * 保证用的是新安装包里的库，然后把安装包里的库拷一份到私有目录，供下次使用。
 */
public class SoLibHelper {
    private static final String TAG = "SoLibHelper";
    private static final String PRIVATE_DIR = "solib";

    private SoLibHelper() {
    }

    /**
     * @param libName       文件名去掉 ".so"，例如 "libredfinger2.0"
     * @param isSameVersion 与上次加载时的应用版本相同时为 true，可直接用私有目录的副本
     * @return 是否加载成功；库不存在或与本机不兼容（UnsatisfiedLinkError）时为 false
     */
    public static boolean loadSo(Context context, String libName, boolean isSameVersion) {
        // Accepts the name with or without ".so"; "libredfinger2.0" and "libredfinger2.0.so" both
        // give "libredfinger2.0.so".
        String fileName = libName.endsWith(".so") ? libName : libName + ".so";
        File privateCopy = null;
        File installed = null;
        // With a null context, both file paths stay null and only System.loadLibrary is tried.
        if (context != null) {
            privateCopy = new File(context.getDir(PRIVATE_DIR, Context.MODE_PRIVATE), fileName);
            String nativeDir = context.getApplicationInfo().nativeLibraryDir;
            if (nativeDir != null) {
                installed = new File(nativeDir, fileName);
            }
        }
        // This has to run before the private copy is tried. Otherwise a library left by the
        // previous app version would be loaded instead of the newly installed one.
        if (privateCopy != null && !isSameVersion && privateCopy.exists()) {
            Rlog.d(TAG, "version changed, drop " + privateCopy);
            privateCopy.delete();
        }
        // A private copy that fails to load is not deleted. Loading falls through to the installed
        // library, and the same copy is tried again on the next call.
        if (privateCopy != null && privateCopy.isFile() && load(privateCopy)) {
            return true;
        }
        if (installed != null && installed.isFile() && load(installed)) {
            // The copy is made only after the installed library has loaded, so the private
            // directory gets a library this device can load. An existing copy is never
            // overwritten.
            if (privateCopy != null && !privateCopy.exists()) {
                copy(installed, privateCopy);
            }
            return true;
        }
        // "libredfinger2.0" -> "redfinger2.0" for the system search path.
        String shortName = fileName.substring(0, fileName.length() - 3);
        if (shortName.startsWith("lib")) {
            shortName = shortName.substring(3);
        }
        try {
            System.loadLibrary(shortName);
            Rlog.d(TAG, "loadLibrary " + shortName + " ok");
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Rlog.e(TAG, "loadLibrary " + shortName + " failed: " + e.getMessage());
            return false;
        }
    }

    private static boolean load(File file) {
        try {
            System.load(file.getAbsolutePath());
            Rlog.d(TAG, "load " + file + " ok");
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Rlog.e(TAG, "load " + file + " failed: " + e.getMessage());
            return false;
        }
    }

    private static void copy(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        // The temporary file sits beside the target, so the rename stays within one directory.
        File tmp = new File(to.getAbsolutePath() + ".tmp");
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Closing before the rename makes all bytes reach the file. Setting out to null keeps
            // finally from closing it a second time.
            out.close();
            out = null;
            // Renamed only when complete, so a half-written copy is never loaded.
            if (!tmp.renameTo(to)) {
                tmp.delete();
            }
        } catch (IOException e) {
            Rlog.e(TAG, "copy " + from + " failed: " + e.getMessage());
            tmp.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
