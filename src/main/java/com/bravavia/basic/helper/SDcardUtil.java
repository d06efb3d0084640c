/*
 * File and storage helpers: they check a size string against free external space, write
 * timestamped log files and whole-file text, create files and directories, and read a file into a
 * String. Paths come from getFilePath, which picks external storage or the app's files directory.
 * The file reading and writing methods catch their exceptions and log the message instead of
 * throwing. A failed read therefore returns the same "" as an empty file.
 */
package com.bravavia.basic.helper;

import android.os.Environment;
import android.os.StatFs;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SDcardUtil {
    /**
     * Per-instance formatter used only by saveFile to stamp file names.
     */
    private DateFormat formatter;

    public SDcardUtil() {
        formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    }

    /**
     * Returns true when the size in allSize is at least the free external space. Spaces are
     * removed, case is ignored, and the number before the first M or G is scaled. "500 MB" becomes
     * 500 × 1,048,576 = 524,288,000 bytes; "1.5g" becomes 1.5 × 1,073,741,824 = 1,610,612,736
     * bytes. M is checked first. A string with neither unit, or an unparseable MB number, leaves
     * the size at 0, so the result is true only when no space is free. An unparseable G number
     * throws NumberFormatException to the caller.
     */
    public static boolean isSdcardSizeOver(String allSize) {
        double totalSize = 0D;
        double availableSdcardSize;
        String num = allSize.toUpperCase().replace(" ", "");
        if (num != null && num.contains("M")) {
            int mIndex = num.indexOf("M");
            num = num.substring(0, mIndex);
            if (!"".equals(num)) {
                try {
                    int all = 1024 * 1024;
                    totalSize = Double.parseDouble(num) * all;
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        } else if ((num != null ? num.indexOf("G") : 0) != -1 && num != null) {
            int gIndex = num.indexOf("G");
            num = num.substring(0, gIndex);
            if (!"".equals(num))
                totalSize = Double.parseDouble(num) * 1024 * 1024 * 1024;
        }

        availableSdcardSize = getAvailableSDcardSize();
        return totalSize >= availableSdcardSize;

    }

    public static long getAvailableSDcardSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The int block size is widened to long, so the product is computed in long and free space
        // above 2 GB does not overflow.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public void saveFile(String content, String fileName) {
        long currentTimeMillis = System.currentTimeMillis();
        // The name is fileName, then the second-precision time, then epoch millis, so two saves in
        // the same second still get distinct names.
        String fileNames = fileName + "-" + formatter.format(new Date()) + "-" + currentTimeMillis + ".log";
        String filePath = getFilePath("log/");
        FileOutputStream fos = null;
        try {
            File e = new File(filePath + fileNames);
            if (!e.exists()) {
                // Parent directories are created first because createNewFile fails without them.
                File parentFile = new File(e.getParent());
                parentFile.mkdirs();
                e.createNewFile();
            }

            fos = new FileOutputStream(e);
            // String.getBytes encodes with the platform default charset.
            fos.write(content.getBytes());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

    }

    /**
     * Uses "BriviTorApp/" on external storage only when it is mounted and its root exists;
     * otherwise the app's internal files dir.
     */
    public static String getFilePath(String childPath) {
        boolean isStorageExists = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        boolean isSdExists = Environment.getExternalStorageDirectory().exists();
        return (isStorageExists && isSdExists) ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTorApp/" + childPath :
                SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath() + "/BriviTorApp/" + childPath;
    }

    /**
     * Truncates the file and writes from offset 0, so no bytes of an older longer file remain.
     * "rwd" writes content synchronously to the device.
     */
    public static void writeTxtToFile(String strcontent, String filePath, String fileName, String msmeno) {
        // makeFilePath tries to create the file before its directories exist; if that fails it
        // only logs, and the mkdirs below then creates the directories and the file.
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;

        RandomAccessFile raf = null;
        try {
            File e = new File(strFilePath);
            if (!e.exists()) {
                File d = e.getParentFile();
                d.mkdirs();
                e.createNewFile();
            }

            raf = new RandomAccessFile(e, "rwd");
            raf.setLength(0L);
            raf.seek(0L);
            raf.write(strcontent.getBytes());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            try {
                if (null != raf) {
                    raf.close();
                }
            } catch (IOException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

    }

    /**
     * Creates only the file, not missing parent directories; the File is returned whether or not
     * creation succeeded.
     */
    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        return file;
    }

    /**
     * mkdir creates only the last path segment, so nothing is made when its parent is missing;
     * exceptions are discarded.
     */
    public static void makeRootDirectory(String filePath) {
        try {
            File e = new File(filePath);
            if (!e.exists()) {
                e.mkdir();
            }
        } catch (Exception e) {
            ;
        }

    }

    public static String readFile(String filepath) {
        String file_content = "";
        FileInputStream fileIn = null;
        try {
            File file = new File(filepath);
            fileIn = new FileInputStream(file);
            // available() is taken as the whole file size and a single read fills the buffer; the
            // bytes are decoded as UTF-8.
            byte[] e = new byte[fileIn.available()];
            fileIn.read(e);
            file_content = StringHelper.getString(e, "UTF-8");
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

        }

        return file_content;
    }

    /**
     * Same as readFile, but decodes with the platform default charset.
     */
    public static String readFile1(String filepath) {
        String file_content = "";
        FileInputStream fileIn = null;
        try {
            File file = new File(filepath);
            fileIn = new FileInputStream(file);
            byte[] e = new byte[fileIn.available()];
            fileIn.read(e);
            file_content = new String(e);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

        }

        return file_content;
    }

    /**
     * Joins lines with no separators, since readLine strips line terminators: a file holding "a",
     * newline, "b" gives "ab". Returns "" on any exception.
     */
    public static String readFile2(String filepath) {
        StringBuffer file_content = null;
        BufferedReader fileIn = null;
        try {
            File file = new File(filepath);
            fileIn = new BufferedReader(new FileReader(file));
            file_content = new StringBuffer();

            String line;
            while ((line = fileIn.readLine()) != null) {
                file_content.append(line);
            }

            fileIn.close();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            return "";
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }

        }

        return file_content.toString();
    }
}
