package com.bravavia.webview.helper.tsy;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件选择结果的真实路径：把网页文件选择器返回的 Uri（file、媒体库、文档提供者）换成本机文件路径。
 * A content Uri that no column names a path for (e.g. a cloud document) is copied into the app's
 * cache, so the caller always gets a readable file; "" only when the Uri cannot be read at all.
 */
public final class UriFileResolver {

    private static final String TAG = "UriFileResolver";
    private static final String PICKED_DIR = "web_picked";

    private UriFileResolver() {
    }

    /**
     * 匹配真实路径；never null.
     */
    public static String resolvePath(Context context, Uri uri) {
        // Null input gives "" rather than null, so callers need only one empty check.
        if (context == null || uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken as a plain path. File paths are returned without checking
        // that the file exists.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        // Other schemes, such as http, give "" and are not copied.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return "";
        }
        String path = null;
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                path = documentPath(context, uri);
            } else {
                path = dataColumn(context, uri, null, null);
            }
        } catch (RuntimeException e) {
            Rlog.e(TAG, "resolve " + uri + ": " + e.getMessage());
        }
        // A path is used only if a file really exists there. For example, a stale or inaccessible
        // _data path still ends in the copy.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /** Paths of the three system document providers (storage, downloads, media). */
    private static String documentPath(Context context, Uri uri) {
        String authority = uri.getAuthority();
        String docId = DocumentsContract.getDocumentId(uri);
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:DCIM/a.jpg" becomes external storage + "/DCIM/a.jpg". Other volumes return
            // null and are copied instead.
            String[] split = docId.split(":");
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            // A "raw:" id already holds the path, for example
            // "raw:/storage/emulated/0/Download/a.pdf".
            if (docId.startsWith("raw:")) {
                return docId.substring("raw:".length());
            }
            // A non-numeric id gives null and is copied instead.
            try {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return dataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            // For example, "image:123" looks up _id 123 in the images table. Types other than
            // image, video and audio use the generic files table.
            String[] split = docId.split(":");
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Files.getContentUri("external");
            }
            return dataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        }
        return null;
    }

    /** The _data column of the first row, or null. */
    private static String dataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Returns null when there is no row, no _data column, or a query error; the cursor is
        // always closed.
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            Rlog.e(TAG, "query " + uri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Copies the Uri's content to cache/web_picked/NAME and returns that path, or "". */
    private static String copyToCache(Context context, Uri uri) {
        // Copies with the same display name overwrite each other in this directory.
        File dir = new File(context.getCacheDir(), PICKED_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // displayName keeps only the last path segment, so the target always lies directly inside
        // the cache directory.
        File target = new File(dir, displayName(context, uri));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return "";
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Rlog.e(TAG, "copy " + uri + ": " + e.getMessage());
            return "";
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static String displayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (!TextUtils.isEmpty(name)) {
                    return new File(name).getName();
                }
            }
        } catch (RuntimeException e) {
            Rlog.e(TAG, "name " + uri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The fallback name is "picked_" plus the Uri's last segment, or the current millis, for
        // example "picked_1700000000000".
        String last = uri.getLastPathSegment();
        return "picked_" + (TextUtils.isEmpty(last) ? System.currentTimeMillis() : new File(last).getName());
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
    }
}
