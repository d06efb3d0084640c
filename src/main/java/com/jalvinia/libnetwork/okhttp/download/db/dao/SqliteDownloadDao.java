/*
 * Stores download progress in the downloadinfo table through one shared instance per process. find
 * fills the DownloadFile it is given from the row whose URL, local path, md5 and user id match.
 * save updates the row whose URL, path and md5 match, or inserts a new row when nothing matched.
 * delete removes the matching rows. All three methods synchronize on the instance and share
 * database handles that are opened on first use. Errors are printed and swallowed, never rethrown.
 */
package com.jalvinia.libnetwork.okhttp.download.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvinia.libnetwork.utils.Logger;
import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.okhttp.download.db.DBHelper;

public class SqliteDownloadDao implements DownloadDao {

    /**
     * The field is volatile so that the double-checked lock in getInstance gives other threads a
     * fully built instance.
     */
    private volatile static SqliteDownloadDao instance;
    private DBHelper helper;
    /**
     * Each handle is opened on first use and then reused for as long as the instance lives.
     */
    private SQLiteDatabase readDb = null;
    private SQLiteDatabase writeDb = null;

    private SqliteDownloadDao(Context context) {
        helper = new DBHelper(context);
    }

    public static SqliteDownloadDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadFile.class) {
                // This second null check, made inside the lock, stops two racing threads from each
                // creating an instance.
                if (instance == null) {
                    // Only the application context is kept, so the singleton does not hold on to
                    // the context that the first caller passed in.
                    instance = new SqliteDownloadDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized DownloadFile find(DownloadFile downloadFile) {
        String where = "fileUrl = ? and fileLocalPath = ? and md5 = ? and userId = ?";
        String[] selectionArgs = {downloadFile.getFileUrl(), downloadFile.getFileLocalPath(), downloadFile.getMd5()
                , downloadFile.getUserId()};
        Cursor cursor = null;
        try {
            if (readDb == null) readDb = helper.getReadableDatabase();
            cursor = readDb.query(DBHelper.TABLE_NAME, null, where, selectionArgs, null, null, null);
            // Each matching row is copied in turn, so if several rows match, the last one wins. If
            // no row matches, or the query throws before a row is read, the argument is returned
            // unchanged.
            while (cursor.moveToNext()) {
                downloadFile = fillFromCursor(cursor, downloadFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return downloadFile;
    }

    /**
     * Overwrites all six fields of the given object from the cursor's current row and returns that
     * same object, not a copy.
     */
    private DownloadFile fillFromCursor(Cursor cursor, DownloadFile downloadFile) {
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String fileUrl = cursor.getString(cursor.getColumnIndex("fileUrl"));
        String fileLocalPath = cursor.getString(cursor.getColumnIndex("fileLocalPath"));
        String md5 = cursor.getString(cursor.getColumnIndex("md5"));
        long totalLength = cursor.getLong(cursor.getColumnIndex("totalLength"));
        long alreadyLength = cursor.getLong(cursor.getColumnIndex("alreadyLength"));

        downloadFile.setUserId(userId);
        downloadFile.setFileUrl(fileUrl);
        downloadFile.setFileLocalPath(fileLocalPath);
        downloadFile.setMd5(md5);
        downloadFile.setTotalLength(totalLength);
        downloadFile.setAlreadyLength(alreadyLength);
        return downloadFile;
    }


    @Override
    public synchronized void save(DownloadFile downloadFile) {
        ContentValues cv = new ContentValues();
        cv.put("userId", downloadFile.getUserId());
        cv.put("fileUrl", downloadFile.getFileUrl());
        cv.put("fileLocalPath", downloadFile.getFileLocalPath());
        // A null md5 is stored as an empty string.
        cv.put("md5", downloadFile.getMd5() != null ? downloadFile.getMd5() : "");
        cv.put("totalLength", downloadFile.getTotalLength());
        cv.put("alreadyLength", downloadFile.getAlreadyLength());

        // Unlike find and delete, this match leaves out userId, so a row with the same URL, path
        // and md5 is updated whatever user id it has.
        String where = "fileUrl = ? and fileLocalPath = ? and md5 = ?";
        String[] selectionArgs = {downloadFile.getFileUrl(), downloadFile.getFileLocalPath(), downloadFile.getMd5()};

        try {
            if (writeDb == null) writeDb = helper.getReadableDatabase();
            int count = writeDb.update(DBHelper.TABLE_NAME, cv, where, selectionArgs);
            // update returns the number of rows it changed. Zero means no row existed, so the
            // values are inserted. A failed insert returns -1, which is only logged.
            if (count == 0) {
                long result = writeDb.insert(DBHelper.TABLE_NAME, null, cv);
                if (result == -1) {
                    Logger.error("NetworkManager", "insert downloadinfo failed: fileUrl=" + downloadFile.getFileUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized int delete(DownloadFile downloadFile) {
        String where = "fileUrl = ? and fileLocalPath = ? and md5 = ? and userId = ?";
        String[] selectionArgs = {downloadFile.getFileUrl(), downloadFile.getFileLocalPath(), downloadFile.getMd5()
                , downloadFile.getUserId()};
        try {
            if (writeDb == null) writeDb = helper.getReadableDatabase();
            return writeDb.delete(DBHelper.TABLE_NAME, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero is returned both when nothing matched and when the delete threw.
        return 0;
    }
}
