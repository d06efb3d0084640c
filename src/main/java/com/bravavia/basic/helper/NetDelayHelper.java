/*
 * Measures round-trip delay to a TCP server by sending a generated payload three times over one
 * connection and averaging the elapsed time. getRandomString builds each payload from a "0000"
 * marker, the zero-padded size from getProtocolDataSize, the source and token, and random filler.
 * getNetDelay sends the payload and expects a reply header that repeats the marker and padded
 * size, followed by a body of 1024 * datasizeKB bytes. It logs each outcome to the three-line
 * switch file, and every failure returns -9999 instead of a delay.
 */
package com.bravavia.basic.helper;

import android.text.TextUtils;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Random;

public class NetDelayHelper {

    /**
     * Left-pads the decimal size with zeros to four characters, so 5 becomes "0005" and 128
     * becomes "0128"; a value with four or more digits, such as 12345, comes back unchanged and
     * makes the header longer.
     */
    public static String getProtocolDataSize(int datasizeKB) {
        String protocol = String.valueOf(datasizeKB);
        if (protocol.length() < 4) {
            if (protocol.length() == 3) {
                protocol = "0" + protocol;
            } else if (protocol.length() < 3) {
                if (protocol.length() == 2) {
                    protocol = "00" + protocol;
                } else if (protocol.length() < 2) {
                    if (protocol.length() == 1) {
                        protocol = "000" + protocol;
                    }
                }
            }
        }
        return protocol;
    }

    /**
     * Filler counting starts at source.length() + cloudToken.length() + 2, so everything after the
     * marker and padded size totals 1024 * datasizeKB characters; for datasizeKB 1, source "ab"
     * and token "xyz" that is 7 fixed characters plus 1017 random ones. If the two fields are
     * already longer than that, no filler is added, and a null source or token throws
     * NullPointerException at the loop bound.
     */
    public static String getRandomString(int datasizeKB, String source, String cloudToken) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        sb.append("0000");
        sb.append(getProtocolDataSize(datasizeKB));
        sb.append(source + "|");
        sb.append(cloudToken + "|");
        for (int i = (source.length() + cloudToken.length() + 2); i < (1024 * datasizeKB); i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Returns the average milliseconds per round, or -9999 when no target is given, the payload
     * cannot be built, the connection fails, any round fails or the thread is interrupted.
     */
    public static int getNetDelay(String host, int port, int datasizeKB, String source, String cloudToken) {
        Rlog.d("switchLine", "host:" + host + " port:" + port + " size:" + datasizeKB);
        // A null host or a port of -1 means there is no target; source and token are still written
        // to the log file before returning.
        if (null == host || -1 == port) {
            FileUtils.writeTextToFile(source + ":" + cloudToken + "\r\n", LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
            return -9999;
        }
        String data = null;
        try {
            data = getRandomString(datasizeKB, source, cloudToken);
        } catch (Exception e) {
            Rlog.d("switchLine error", e.getMessage());
            FileUtils.writeTextToFile("Exception:" + e.getMessage() + "\r\n", LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
            return -9999;
        } catch (OutOfMemoryError o) {
            Rlog.d("switchLine error", "OOM：" + o.getMessage());
            FileUtils.writeTextToFile("Exception:" + o.getMessage() + "\r\n", LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
            return -9999;
        }
        Rlog.d("switchLine", "send data:" + data);
        // The clock starts before the socket is opened, so connection setup counts in the measured
        // time.
        long startTime = System.currentTimeMillis();
        Rlog.d("switchLine", "startTime:" + startTime);
        Socket socket = null;
        PrintWriter writer = null;
        OutputStream os = null;
        InputStream reader = null;
        boolean needExit = false;
        try {
            socket = new Socket(host, port);
            socket.setTcpNoDelay(true);
        } catch (Exception e) {
            Rlog.d("switchLine error", e.getMessage());
            FileUtils.writeTextToFile("Exception:" + e.getMessage() + "\r\n", LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
            return -9999;
        }
        try {
            os = socket.getOutputStream();
            writer = new PrintWriter(os);
            reader = socket.getInputStream();
            // Three send-and-receive rounds share the one connection; an interrupt checked at the
            // top of each round stops them early.
            for (int i = 0; i < 3; i++) {
                if (Thread.currentThread().isInterrupted()) {
                    needExit = true;
                    break;
                }
                writer.write(data);
                writer.flush();
                int i1 = 0;
                StringBuffer stringBuffer = new StringBuffer();
                int readedNum = 0;
                // The header length is the four-character marker plus the padded size, for example
                // 4 + 4 = 8 for any size below 10000.
                int validmsgOffset = 4 + getProtocolDataSize(datasizeKB).length();
                byte[] buff = new byte[validmsgOffset];
                // A read that returns -1 counts as zero bytes, so substring(0, 0) stays valid and
                // the loop below keeps reading until the header is complete.
                if ((i1 = reader.read(buff)) < 0) {
                    i1 = 0;
                }
                stringBuffer.append(new String(buff).substring(0, i1));

                while (i1 < validmsgOffset) {
                    if (Thread.currentThread().isInterrupted()) {
                        needExit = true;
                        break;
                    }
                    byte[] buffTemp = new byte[validmsgOffset - i1];
                    // At end of stream read returns -1, so the header can never complete and
                    // the attempt is marked failed.
                    if ((readedNum = reader.read(buffTemp)) < 0) {
                        needExit = true;
                        break;
                    }
                    stringBuffer.append(new String(buffTemp).substring(0, readedNum));
                    i1 = i1 + readedNum;
                }

                Rlog.d("switchLine", "receive data header:" + stringBuffer.toString());
                // The header fails when it is short after an interrupt or end of stream, or when
                // it does not start with "0000" followed by the same padded size that was sent;
                // that round's body is then not read.
                if ((stringBuffer.length() < (4 + getProtocolDataSize(datasizeKB).length())) ||
                        (!TextUtils.equals("0000", stringBuffer.substring(0, 4))) ||
                        (!TextUtils.equals(getProtocolDataSize(datasizeKB), stringBuffer.substring(4, 4 + getProtocolDataSize(datasizeKB).length())))) {
                    Rlog.d("switchLine", "receive data error");
                    // needExit is never cleared, so after a bad header the remaining rounds still
                    // run but the call returns -9999.
                    needExit = true;
                    continue;
                }

                i1 = 0;
                readedNum = 0;
                // The reply body must be exactly 1024 * datasizeKB bytes, which matches the length
                // of what was sent after the header when source and token fit.
                int validDatalength = 1024 * datasizeKB;
                byte[] dataBuff = new byte[validDatalength];
                if ((i1 = reader.read(dataBuff)) < 0) {
                    i1 = 0;
                }
                stringBuffer.append(new String(dataBuff).substring(0, i1));

                while (i1 < validDatalength) {
                    if (Thread.currentThread().isInterrupted()) {
                        needExit = true;
                        break;
                    }
                    byte[] buffTemp = new byte[validDatalength - i1];
                    if ((readedNum = reader.read(buffTemp)) < 0) {
                        needExit = true;
                        break;
                    }
                    stringBuffer.append(new String(buffTemp).substring(0, readedNum));
                    i1 = i1 + readedNum;
                }
                Rlog.d("switchLine", "receive data:" + stringBuffer.toString());
            }
        } catch (Exception e) {
            Rlog.d("switchLine error", e.getMessage());
            FileUtils.writeTextToFile("Exception:" + e.getMessage() + "\r\n", LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
            needExit = true;
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                    reader = null;
                }

                if (writer != null) {
                    writer.close();
                    writer = null;
                }

                if (os != null) {
                    os.close();
                    os = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any failed round, read error or interrupt leaves needExit set, so the timing is thrown
        // away.
        if (needExit) {
            FileUtils.writeTextToFile("receive data error\r\n", LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
            return -9999;
        }
        // The end time is taken after the socket is closed, so the span covers connect, all three
        // rounds and close; dividing it by 3 gives a per-round figure, for example 450 ms elapsed
        // returns 150.
        long endTime = System.currentTimeMillis();
        Rlog.d("switchLine", "endTime:" + endTime);
        FileUtils.writeTextToFile("startTime:" + startTime + ";endTime:" + endTime + ":" + source + ":" + cloudToken + "\r\n", LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);

        //ping根据3评估
        return (int) ((endTime - startTime) / 3);
    }
}
