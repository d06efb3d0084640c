/*
 * Streams a file from a URL to a local path using a shared OkHttpClient and reports the outcome
 * through DownloadListener2. The request is queued asynchronously, so download returns at once and
 * the listener is called later on OkHttp's thread. onDownloadFailed covers network errors and I/O
 * failures while writing, and onDownloadSuccess comes after the whole body has been written and
 * flushed.
 */
package com.bravavia.common.service;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PatchDownloader {
    public interface DownloadListener2{
        void onDownloadSuccess();
        void onDownloadFailed();
    }

    private static PatchDownloader instance;

    private OkHttpClient client;

    /**
     * Lazily creates one shared instance; the client passed on later calls is ignored, so every
     * download uses the client from the first call.
     */
    public static PatchDownloader getInstance(OkHttpClient client){
        if (instance==null){
            instance=new PatchDownloader(client);
        }
        return instance;
    }

    private PatchDownloader(OkHttpClient client){
        this.client=client;
    }

    /**
     * The file argument is treated as a directory and created along with its parents; the
     * downloaded bytes go to localFilePath.
     */
    public void download(String url, File file,String localFilePath,final DownloadListener2 listener){
        File parent=file.getParentFile();
        if (!parent.exists()){
            parent.mkdirs();
        }

        if (!file.exists()) {
            if ( file.mkdirs() ) {
                Rlog.d("checkMend","file.mkdir() Success");
            }else {
                Rlog.d("checkMend","file.mkdir() failure:");
            }
        }else {
            Rlog.d("checkMend","file.exists()");
        }

        final File targetFile=new File(localFilePath);

        // Any existing file at the target is deleted before the request, so a failed download
        // can't leave old content in place.
        if (targetFile.exists()){
            targetFile.delete();
        }
        //创建一个Request
        final Request request = new Request.Builder().url(url).build();
        //new call
        Call call = client.newCall(request);
        //请求加入调度
        call.enqueue(new Callback(){
            @Override
            public void onFailure( Call call, IOException e) {
                Rlog.d("checkMend","onDownloadFailed call:"+call.toString());

                Rlog.d("checkMend","onDownloadFailed IOException:"+e.getMessage());

                listener.onDownloadFailed();
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Copies the body in 2048-byte chunks until read returns -1; the HTTP status is
                // not consulted, so whatever body the server sends is written.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    fos = new FileOutputStream(targetFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // Called before the streams are closed in finally; if this callback throws,
                    // the catch below also calls onDownloadFailed.
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    Rlog.d("checkMend","onDownloadFailed Exception:"+e.toString());
                    listener.onDownloadFailed();
                    SystemPrintUtil.out(e.getMessage());
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output be closed.
                    if (is != null)
                        try {
                            is.close();
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                }
            }

        });
    }
}
