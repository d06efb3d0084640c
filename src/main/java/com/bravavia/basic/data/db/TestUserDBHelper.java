/*
 * Opens user.db at version 5 without ever changing its schema: the create, upgrade and downgrade
 * callbacks only append a note to the updownInfo text. scanUserDatabase opens the database for
 * reading, which is when those callbacks fire. It then appends the database version and the
 * user_info column names to the same text, so updownInfo reads as a log of the open-and-scan
 * sequence.
 */
package com.bravavia.basic.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;

/**
 * user databases helper
 */
public class TestUserDBHelper extends SQLiteOpenHelper {
    private String updownInfo = "TestUserDBHelper... ";
    public TestUserDBHelper(@Nullable Context context) {
        // Version 5 decides the callback: an existing file at version 3 gets onUpgrade from 3 to
        // 5, and one at version 6 gets onDowngrade from 6 to 5.
        super(context, "user.db", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        updownInfo = updownInfo + "\nonCreate, just for test, so do nothing.";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        updownInfo = updownInfo + "\nonUpgrade from "+oldVersion+" to "+newVersion;
    }

    /**
     * Overriding onDowngrade replaces SQLiteOpenHelper's default, which throws for a newer file,
     * so a database above version 5 still opens.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        updownInfo = updownInfo + "\nonDowngrade from "+oldVersion+" to "+newVersion;
    }

    public void scanUserDatabase(){
        updownInfo = updownInfo + "\nscanUserDatabase start...";
        // getReadableDatabase is where onCreate, onUpgrade or onDowngrade run, so their notes land
        // in updownInfo before the scan's.
        SQLiteDatabase database = getReadableDatabase();
        if(null == database){
            updownInfo = updownInfo + "\ndatabase == null...return";
            return;
        }
        int version = database.getVersion();
        String[] cols;
        Cursor dbCursor = null;
        try {
            updownInfo = updownInfo + "\nquery to get table info:\n";
            dbCursor = database.query("user_info", null, null, null, null, null, null);
        }catch (Exception e){
            // If user_info cannot be queried, the database is closed and the scan ends with no
            // column info appended.
            SystemPrintUtil.out(e.getMessage());
            database.close();
            return;
        }
        if(null == dbCursor){
            updownInfo = updownInfo + "\ndbCursor == null...return";
            return;
        }
        cols = dbCursor.getColumnNames();
        updownInfo = updownInfo + "\nUser's data base info is:";
        updownInfo = updownInfo.concat("\nversion:").concat(String.valueOf(version)).concat("\ncolumns:\n");
        for(String item:cols){
            // Each name is followed by a comma, e.g. columns id and username give "id,username,"
            // with a trailing comma.
            updownInfo = updownInfo.concat(item).concat(",");
        }
        while(dbCursor.moveToNext()){
            dbCursor.getString(dbCursor.getColumnIndex("username"));
        }
        dbCursor.close();
        database.close();
    }
}
