/*
 * Manages the recording output file. createOutputFile gives a fresh, empty RandomAccessFile for a
 * path, writeData appends byte arrays to it, and closeFile releases it. Each method returns or
 * logs quietly instead of throwing.
 */
package com.jalvinia.libaudiorecord;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class MediaFileUtil {

    static RandomAccessFile createOutputFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        try {
            File audioSavePath = new File(filePath);
            // Any existing file is deleted so each recording starts from an empty file instead of
            // adding to old data.
            if (audioSavePath.exists()) {
                audioSavePath.delete();
            }
            if (null == audioSavePath.getParentFile() || !audioSavePath.getParentFile().exists()) {
                audioSavePath.getParentFile().mkdirs();
            }
            if (audioSavePath.createNewFile()) {
                return new RandomAccessFile(audioSavePath, "rw");
            }
            // createNewFile returned false, so no handle is given.
            return null;
        } catch (Exception e) {
            Logger.error("MediaFileUtil", "create audio file failed", e);
            return null;
        }
    }

    static void writeData(RandomAccessFile outputFile, byte[] data) {
        // A null file or null or empty data is skipped without an error.
        if (outputFile == null || data == null || data.length == 0) {
            Log.d("MediaFileUtil", "mAudioSaveFile == null !");
            return;
        }
        try {
            // Seeking to the current length before each write keeps writes appending even if the
            // file pointer was moved elsewhere.
            outputFile.seek(outputFile.length());
            // 在文件的末尾写入编码后的文件流数据
            outputFile.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void closeFile(RandomAccessFile file) {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
