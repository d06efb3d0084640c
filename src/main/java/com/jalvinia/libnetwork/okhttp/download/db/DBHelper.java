/*
 * Opens the SQLite database libnetwork.db at version 1. On first creation it builds the
 * downloadinfo table, which holds one row per tracked download: user id, source URL, local path,
 * md5, total bytes and bytes already fetched.
 */
package com.jalvinia.libnetwork.okhttp.download.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "downloadinfo";

    public DBHelper(Context context) {
        super(context, "libnetwork.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String downloadInfo = " CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + "("
                + "_id integer primary key autoincrement"
                + ", userId text"
                + ", fileUrl text"
                + ", fileLocalPath text"
                + ", md5 text"
                + ", totalLength integer"
                + ", alreadyLength integer)";
        try {
            // If this statement throws a SQLException, the stack trace is printed and the error is
            // swallowed, so the table may not exist afterwards.
            db.execSQL(downloadInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is empty, so raising the version number passed to the constructor leaves the
     * existing schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
