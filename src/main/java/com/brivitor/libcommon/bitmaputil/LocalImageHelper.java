package com.brivitor.libcommon.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brivitor.libcommon.commonutil.Rlog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 本地与网络图片读写。涉及网络的方法会阻塞，须在后台线程调用。
 */
public class LocalImageHelper {
    private static final String TAG = "LocalImageHelper";
    /**
     * Applied separately to the connect and to each read, so a slow but steady download has no
     * overall time cap.
     */
    private static final int TIMEOUT_MS = 10 * 1000;
    /**
     * 微信小程序消息封面的上限 128KB，超过时压缩
     */
    private static final int MAX_THUMB_BYTES = 128 * 1024;

    private LocalImageHelper() {
    }

    /**
     * 把应用图标保存为 PNG 文件（父目录不存在时创建）；失败只记日志
     */
    public static void saveApkIcon(String filePath, Drawable icon) {
        if (filePath == null || icon == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(icon);
        if (bitmap == null) {
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; if it fails, the FileOutputStream below throws and the
        // failure only shows in the log.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored and the bitmap's alpha is kept.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Rlog.e(TAG, "saveApkIcon " + filePath + ": " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, not a copy, so it must not be recycled here.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Adaptive and vector icons have no bitmap; they are drawn at their own size (at least 1px).
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 读取图片字节，用作分享封面：http(s) 地址先下载，否则当作本地文件路径。
     * 图片超过 128KB 时缩小并转为 JPEG 直到不超过上限
     *
     * @throws IOException 下载或读取失败
     */
    public static byte[] getFile(String pathOrUrl) throws IOException {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) {
            throw new IOException("empty image path");
        }
        byte[] data;
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            HttpURLConnection conn = open(pathOrUrl);
            InputStream in = null;
            try {
                in = conn.getInputStream();
                data = readAll(in);
            } finally {
                closeQuietly(in);
                conn.disconnect();
            }
        } else {
            InputStream in = new FileInputStream(pathOrUrl);
            try {
                data = readAll(in);
            } finally {
                closeQuietly(in);
            }
        }
        // Both sources are capped the same way; data already within 128 KB keeps its original
        // format.
        return limitSize(data);
    }

    private static byte[] limitSize(byte[] data) {
        if (data.length <= MAX_THUMB_BYTES) {
            return data;
        }
        // An image that cannot be decoded is returned as-is, even above 128 KB.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return data;
        }
        // Quality steps 90, 70, 50 and then stays at 50 while each side halves, e.g. 2000x1500,
        // 1000x750, 500x375. The loop also stops once a side is 1 px, so the result can still
        // exceed the limit.
        int quality = 90;
        byte[] out = compress(bitmap, quality);
        // Lower the quality first, then halve the size, until the thumb fits.
        while (out.length > MAX_THUMB_BYTES && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            if (quality > 50) {
                quality -= 20;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
                        Math.max(1, bitmap.getHeight() / 2), true);
            }
            out = compress(bitmap, quality);
        }
        return out;
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        return bos.toByteArray();
    }

    /**
     * 下载截图并按采样率解码；地址为空、下载失败或不是图片时返回 null
     */
    public static Bitmap readScreenshotFromUrl(String url, int inSampleSize) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = open(url);
            in = conn.getInputStream();
            // RGB_565 uses 2 bytes per pixel and keeps no alpha.
            return CompressBitmapUtil.compressBitmap(in, inSampleSize, Bitmap.Config.RGB_565);
        } catch (IOException e) {
            Rlog.e(TAG, "readScreenshotFromUrl: " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setDoInput(true);
        // getResponseCode() sends the request. Any status but 200 becomes an IOException,
        // including 204 and redirects that HttpURLConnection does not follow, such as http to
        // https.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            // Disconnected here because on failure the caller never receives the connection.
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return conn;
    }

    /**
     * The whole body is held in memory; any size reduction happens only afterwards.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
