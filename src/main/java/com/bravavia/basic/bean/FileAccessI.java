/*
 * Serves a file opened read-only through a RandomAccessFile, reading it in chunks: the constructor
 * opens the file and seeks, getContent reads from a given offset into a Detail, and getFileLength
 * reports the size. write and getContent are synchronized because both move the one shared file
 * pointer, so a seek and its read stay together.
 */
package com.bravavia.basic.bean;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

//按位置随机访问文件内容
public class FileAccessI implements Serializable {
    RandomAccessFile oSavedFile;
    long nPos;

    public FileAccessI() throws IOException {
        this("", 0);
    }

    public FileAccessI(String sName, long nPos) throws IOException {
        // Mode "r" makes this throw IOException when the file cannot be opened.
        oSavedFile = new RandomAccessFile(sName, "r");
        oSavedFile.seek(nPos);
    }

    //写入数据，成功返回写入长度，失败返回-1
    public synchronized int write(byte[] b, int nStart, int nLen) {
        int n = nLen;
        try {
            oSavedFile.write(b, nStart, nLen);
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
            n = -1;
        }
        return n;
    }

    //从指定位置读取内容
    public synchronized Detail getContent(long nStartPos) {
        Detail detailData = new Detail();
        // Each call allocates a new 512000-byte buffer, so each Detail owns its bytes; with 1000
        // bytes left after nStartPos, length becomes 1000.
        byte b[] = new byte[512000];
        detailData.bytes = b;
        // length stays 0 if seek or read throws, and becomes -1 at end of file, so callers must
        // check it before using bytes.
        int nRead = -1;
        try {
            oSavedFile.seek(nStartPos);
            nRead = oSavedFile.read(b);
            detailData.length = nRead;
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return detailData;
    }

    //取得文件的长度，失败返回0
    public long getFileLength() {
        long fileSize = 0;
        try {
            fileSize = oSavedFile.length();
        } catch (IOException e) {
            SystemPrintUtil.out(e.getMessage());
        }

        return fileSize;
    }


    //用来封装读取内容的类
    public class Detail {
        public byte[] bytes;
        public int length;
    }
}
