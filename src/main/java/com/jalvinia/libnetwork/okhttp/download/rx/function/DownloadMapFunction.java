package com.jalvinia.libnetwork.okhttp.download.rx.function;

import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Writes a download response to the task's local file. A 206 answer to the Range request is
 * appended after the bytes already on disk; a 200 answer carries the whole file, which then
 * replaces what was there.
 */
public class DownloadMapFunction implements Function<Response<ResponseBody>, DownloadFile> {

    private final DownloadFile task;

    public DownloadMapFunction(DownloadFile task) {
        this.task = task;
    }

    @Override
    public DownloadFile apply(Response<ResponseBody> response) throws Exception {
        // 416: the range starts at the end of the file, so nothing is left to fetch.
        if (response.code() == 416 && task.getAlreadyLength() > 0) {
            task.setTotalLength(task.getAlreadyLength());
            return task;
        }
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new HttpException(response);
        }
        // 206 means the server honoured the Range header; 200 means it sent the whole file.
        boolean partial = response.code() == 206;
        // Example: alreadyLength 500 with a 206 answer writes from byte 500; a 200 answer writes
        // from byte 0.
        long offset = partial ? task.getAlreadyLength() : 0L;
        File file = new File(task.getFileLocalPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        if (!partial) {
            task.setAlreadyLength(0L);
        }
        InputStream in = body.byteStream();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            // Truncates to offset: bytes past it, such as a half-written tail or an older longer
            // file, are cut off. For a 200 answer the file is emptied first.
            out.setLength(offset);
            out.seek(offset);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
        // The progress listener saw every byte; the file itself is the final word on the length.
        task.setAlreadyLength(file.length());
        // The total only grows. A known total larger than the file is kept.
        if (task.getTotalLength() < file.length()) {
            task.setTotalLength(file.length());
        }
        Logger.error("DownloadMapFunction", "saved " + file.length() + " bytes to " + file);
        return task;
    }
}
