/*
 * Downloads an image from a URL and saves it as a PNG in a given folder, with an option to add it
 * to the system image gallery. All the work is handed to RFThreadPool as one Runnable. Inside it
 * the code makes sure the folder exists, decodes the stream to a Bitmap, writes it again under a
 * timestamp name, and reports success or failure through the callback.
 */
package com.brivitor.libcommon.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.brivitor.libcommon.RFThreadPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtil {
    public interface SaveResultCallback {
        void onSavedSuccess();

        void onSavedFailed();
    }

    /**
     * The synchronized lock is held only while the Runnable is passed to RFThreadPool, not while
     * it downloads or writes.
     */
    public static synchronized void saveWebImage(final Context context, final String src, final String filePath,
                                                 final SaveResultCallback saveResultCallback, final boolean showGallery) {
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                File fileName = new File(filePath);
                if (!fileName.exists()) {
                    // mkdir creates only the last path element; if the folder is absent and this
                    // fails, the task ends and neither callback is called.
                    boolean isFistSuccess = fileName.mkdir();
                    if (!isFistSuccess) {
                        return;
                    }
                }
                Bitmap bitmap = null;
                // The name has one-second resolution, so two saves to the same folder within one
                // second share a file name and the later write replaces the earlier file.
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                String time = f.format(new Date());
                String fileNa = time + ".png";
                File file = new File(fileName, fileNa);
                try {
                    URL url = new URL(src);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // A timeout of 0 means no connect time limit, so connect can wait as long as
                    // the network allows.
                    conn.setConnectTimeout(0);
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is, null, new BitmapFactory.Options());
                    // Turning a failed decode into an IOException sends it to the same failure
                    // callback as network and file errors.
                    if (bitmap == null) {
                        throw new IOException("Image could not be decoded");
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    if (null != saveResultCallback) {
                        saveResultCallback.onSavedSuccess();
                    }
                } catch (FileNotFoundException e) {
                    if (null != saveResultCallback) {
                        saveResultCallback.onSavedFailed();
                    }
                    e.printStackTrace();
                } catch (IOException e) {
                    if (null != saveResultCallback) {
                        saveResultCallback.onSavedFailed();
                    }
                    e.printStackTrace();
                }
                if (showGallery) {
                    //将其他照片图片添加进源照片库
                    try {
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileNa, null);
                        // insertImage adds a gallery entry, and the broadcast asks the media
                        // scanner to index the saved file by its file URI.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + file.getAbsolutePath())));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }


}
