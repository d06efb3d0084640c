/*
 * Static helpers for the ANR trace files under /data/anr/. hasReadableAnrTrace checks storage
 * permissions, lists that directory, picks a trace-like file and probes it by opening it;
 * ANRManager uses the result to choose between watching trace files and the watchdog. copyFileTo
 * copies a file into another directory, extractTraceInfo pulls a pid and a name from the header in
 * a trace's first three lines, and readLastLines returns a file's tail. No state is kept between
 * calls, and most I/O errors are printed and turned into false, null or a partial result rather
 * than thrown.
 */
package com.jalvinia.libblockmonitor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ANRFileUtil {

    /**
     * Returns true only when both storage permissions are granted, /data/anr/ lists at least one
     * entry, and the first entry whose name contains "traces" or "anr_" opens for reading.
     * listFiles gives no defined order, so with several matching files the probed one can vary.
     */
    public static boolean hasReadableAnrTrace(Context context) {
        if (!hasStoragePermissions(context)) {
            return false;
        }

        File[] anrFiles = listSystemAnrFiles();
        if (anrFiles == null) {
            return false;
        }
        if (anrFiles.length == 0) {
            return false;
        }
        // 查找 traces 文件
        File targetFile = null;
        for (File anrFile : anrFiles) {
            if (anrFile.getName().contains("traces")
                    || anrFile.getName().contains("anr_")) {
                targetFile = anrFile;
                break;
            }
        }

        if (targetFile != null) {
            int result = checkFileReadable(targetFile.getAbsolutePath());
            return result == 0;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when the file exists, is readable and actually opens, -2 when it is missing or
     * unreadable, and -1 when opening throws; the stream is closed at once and nothing is read.
     */
    private static int checkFileReadable(String path) {
        try {
            int result = -1;
            File file = new File(path);
            if (file.exists() && file.canRead()) {
                result = 0;
                InputStream io = new BufferedInputStream(new FileInputStream(path));
                io.close();
            } else {
                result = -2;
            }
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Null when /data/anr/ does not exist; listFiles also yields null if the path cannot be
     * listed.
     */
    private static File[] listSystemAnrFiles() {
        // list anr files
        File anrDir = new File("/data/anr/");
        if (anrDir.exists()) {
            return anrDir.listFiles();
        } else {
            return null;
        }
    }

    /**
     * Copies sourceFile into targetDir under targetFileNameOrNull, or under the source's own name
     * when that is null, replacing a file already there. Returns false on an empty path, a missing
     * source or an I/O error; an empty source gives an empty copy and true.
     */
    public static boolean copyFileTo(String sourceFile, String targetDir, String targetFileNameOrNull) {
        if (TextUtils.isEmpty(sourceFile)) {
            return false;
        }
        File sourceFileObj = new File(sourceFile);
        if (!sourceFileObj.exists()) {
            ANRLog.log("ANRFileUtil", "file " + sourceFileObj.getAbsolutePath() + " not exist");
            return false;
        } else {
            ANRLog.log("ANRFileUtil", "file " + sourceFileObj.getAbsolutePath() + " exists, ready to copy...");
        }

        String targetFileName = targetFileNameOrNull == null ? sourceFileObj.getName()
                : targetFileNameOrNull;
        //获取目标文件路径
        File targetFile = new File(targetDir, targetFileName);
        // mkdirs turns the target path itself into a directory, creating any missing parents on
        // the way; the delete below then removes that empty leaf, or an older file of the same
        // name, so FileOutputStream can create a regular file there.
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        if (targetFile.exists()) {
            targetFile.delete();
        }

        // Declared outside try so finally can close whichever stream was opened; if the output
        // fails to open, only the input is non-null.
        InputStream inputStream = null;
        OutputStream os = null;

        try {
            inputStream = new BufferedInputStream(new FileInputStream(sourceFile));
            os = new BufferedOutputStream(new FileOutputStream(targetFile));
            //定义缓冲区
            byte[] buffer = new byte[1024];
            //循环
            int len;
            // read returns -1 at end of stream, ending the loop; each chunk is flushed as soon as
            // it is written.
            while ((len = inputStream.read(buffer)) > 0) {
                os.write(buffer, 0, len);
                os.flush();
            }

            ANRLog.log("ANRFileUtil", "file " + sourceFileObj.getAbsolutePath() + " copy success!");

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            //流关闭
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns {pid, name} from the first of the first three lines that contains "pid", with "" for
     * a part that does not match; null when the path is empty, the file is missing or no such line
     * exists.
     */
    public static String[] extractTraceInfo(String tracePath) {
        String info = findPidLine(tracePath);
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        String pid = extractPid(info);
        String subject = extractProcessName(info);
        return new String[]{"" + (pid == null ? "" : pid), subject == null ? "" : subject};
    }

    private static String extractPid(String line) {
        // The lookbehind skips "----- pid " and the lazy match stops at the first " at", so "-----
        // pid 1234 at X -----" yields "1234".
        String regexPid = "(?<=----- pid ).*?(?=( at.*?))";
        return matchFirstGroup(line, regexPid);
    }

    private static String extractProcessName(String line) {
        // Takes the text after " at " up to the dash run ending the line: the same example yields
        // "X"; without trailing dashes nothing matches.
        String regexSubject = "(?<= at ).*?(?= -+$)";
        return matchFirstGroup(line, regexSubject);
    }

    /**
     * Returns the first non-empty match; if every match is empty it returns the last empty one,
     * and null when nothing matches.
     */
    private static String matchFirstGroup(String string, String pattern) {
        Pattern regex = Pattern.compile((pattern));
        Matcher matcher = regex.matcher(string);
        String matchedString = null;
        while (matcher.find()) {
            matchedString = matcher.group();
            if (!TextUtils.isEmpty(matchedString)) {
                break;
            }
        }
        return matchedString;
    }

    private static String findPidLine(String tracePath) {
        if (TextUtils.isEmpty(tracePath)) {
            return null;
        }
        File f = new File(tracePath);
        if (!f.exists()) {
            return null;
        }
        List<String> lines = readFirstLines(tracePath, 3);
        if (lines == null || lines.size() == 0) {
            return null;
        }
        for (String line : lines) {
            if (!TextUtils.isEmpty(line) && line.contains("pid")) {
                return line;
            }
        }
        return null;
    }

    /**
     * Returns up to lineCount lines, fewer at end of file. Never null: an open or read error
     * leaves whatever was collected, possibly nothing.
     */
    private static List<String> readFirstLines(String absolutePath, int lineCount) {
        List<String> result = new ArrayList<String>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(absolutePath);
            bufferedReader = new BufferedReader(fileReader);

            for (int i = 0; i < lineCount; i++) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                } else {
                    result.add(line);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 读取文件末尾指定行数
     */
    public static String readLastLines(File file, int lineCount) throws IOException {
        // Returns about the last lineCount lines decoded with the platform default charset; "" for
        // an empty file, null when it is missing, a directory or unreadable. I/O errors other than
        // FileNotFoundException reach the caller.
        if (file.exists() && !file.isDirectory() && file.canRead()) {
            RandomAccessFile fileRead = null;
            String readerContent = "";
            try {
                fileRead = new RandomAccessFile(file, "r");
                long length = fileRead.length();
                if (length == 0L) {
                    return "";
                } else {
                    // The scan starts one byte before the last, so a newline ending the final line
                    // is not counted.
                    long pos = length - 1L;
                    int lineNum = 0;
                    while (pos > 0L) {
                        --pos;
                        fileRead.seek(pos);
                        // Byte 10 is '\n'; walking backwards, the loop stops at the lineCount-th
                        // newline or at offset 0.
                        if (fileRead.readByte() == 10 && ++lineNum >= lineCount) {
                            break;
                        }
                    }

                    // readByte left the pointer just past the newline at pos, so reading resumes
                    // after it; when the scan reached the start, seek back to 0 to keep the first
                    // line.
                    if (pos == 0L) {
                        fileRead.seek(0L);
                    }

                    // Example: "a\nb\nc\n" with lineCount 2 stops at pos 1, so reading starts at
                    // offset 2, the "b" line.
                    byte[] bytes = new byte[(int) (length - pos)];
                    fileRead.read(bytes);
                    readerContent = new String(bytes);
                    return readerContent;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            finally {
                if (fileRead != null) {
                    try {
                        fileRead.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * False for a null context; otherwise true only when both READ_ and WRITE_EXTERNAL_STORAGE are
     * granted.
     */
    private static boolean hasStoragePermissions(Context context) {
        if (context == null) {
            return false;
        }
        int permissionR = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionW = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionR == PackageManager.PERMISSION_GRANTED
                && permissionW == PackageManager.PERMISSION_GRANTED;
    }

}
