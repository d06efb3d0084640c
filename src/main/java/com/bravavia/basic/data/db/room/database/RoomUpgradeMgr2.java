/*
 * Does the same one-time copy of user_info rows from user.db as RoomUpgradeMgr, but into the
 * database opened through TestUserDBHelper instead of a Room database. checkAndCopy opens the
 * helper's writable database and checks the shared "room_upgrade" flag. It then attaches user.db
 * as old_user_info, copies the rows, detaches, clears the flag and finally closes the database.
 * The preference file and key match RoomUpgradeMgr, so whichever class finishes a copy first stops
 * both from copying again.
 */
package com.bravavia.basic.data.db.room.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.bravavia.basic.data.db.TestUserDBHelper;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

public class RoomUpgradeMgr2 {

    /**
     * Created by the first checkAndCopy call and reused by later calls on the same instance.
     */
    private TestUserDBHelper testUserDBHelper;

    private static final String ATTACH_ALIAS_USER_INFO = "old_user_info";

    private static final String SQL_SELECT_USER_DATA = "SELECT * FROM " + ATTACH_ALIAS_USER_INFO + ".user_info ORDER BY create_time ASC";

    private static final String SQL_INSERT_USER_DATA = "INSERT INTO user_info " +
            "(nickname, username, password, userid, iconurl, create_time) VALUES (?, ?, ?, ?, ?, ?)";

    private static final String KEY_IS_NEW_ROOM_USER = "is_new_room_user";


    public void checkAndCopy(Context context) {

        if (testUserDBHelper == null) {
            testUserDBHelper = new TestUserDBHelper(context);
        }

        SQLiteDatabase db = testUserDBHelper.getWritableDatabase();

        if (db == null) {
            return;
        }

        if (checkIsNewRoomUser(context)) { // 当前数据库为 room 登陆之后新创建的
            //>>> 从老库中拷贝部分表复杂到新库中
            Rlog.d("RoomUpgradeMgr", "先attach旧数据库 DB_USER:" + context.getDatabasePath("user.db").getPath());
            FileLogger.log2File("RoomUpgradeMgr: found new room user, ready to copy data from old database.");

            try {

                attachOldDatabase(db, context.getDatabasePath("user.db").getPath());
                // Errors from the query or the inserts are caught inside copyTableUserInfo and
                // written to the file log there, so the flag below is still cleared after a
                // partial or failed copy.
                copyTableUserInfo(db);
                detachOldDatabase(db);
                // 复制完之后，标记，下次就不会执行复制动作。
                setIsNewRoomUser(context);
                FileLogger.log2File("RoomUpgradeMgr: copy data from old database success.");
            } catch (Exception e) {
                // Exceptions from attach, detach or the flag write land here and leave the flag
                // true, so the next call tries the copy again.
                Rlog.d("RoomUpgradeMgr", "Exception...1");
                SystemPrintUtil.out(e.getMessage());
                FileLogger.log2File("RoomUpgradeMgr db checkAndCopy exception:\n", e);
            } finally {
                // The database is closed only on this copy path; when the flag is already false,
                // the method returns before it gets here.
                db.close();
            }
        }
    }

    private void attachOldDatabase(SQLiteDatabase db, String dbName) {
        String sqlAttachUserInfo = String.format("ATTACH DATABASE '%s' AS '%s'", dbName, ATTACH_ALIAS_USER_INFO);
        Rlog.d("RoomUpgradeMgr", "sqlAttachUserInfo:     " + sqlAttachUserInfo);

        db.execSQL(sqlAttachUserInfo);
    }

    private void detachOldDatabase(SQLiteDatabase db) {
        String sql = String.format("DETACH DATABASE '%s'", ATTACH_ALIAS_USER_INFO);
        db.execSQL(sql);
    }

    private boolean checkIsNewRoomUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences("room_upgrade", Context.MODE_PRIVATE);
        // 默认为true，拷贝完成后该值变为 false
        return sp.getBoolean(KEY_IS_NEW_ROOM_USER, true);
    }

    /**
     * 标记一旦拷贝过表，就不会再执行拷贝动作。
     */
    private void setIsNewRoomUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences("room_upgrade", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_IS_NEW_ROOM_USER, false);
        editor.apply();
    }

    private void copyTableUserInfo(SQLiteDatabase db) {

        try {
            Cursor cursor = db.rawQuery(SQL_SELECT_USER_DATA, null);

            int i = 0;
            // As in RoomUpgradeMgr, each row's create_time is the current time plus its index. For
            // example, three rows read at 1000 get 1000, 1001 and 1002, which keeps the ascending
            // order of the old table.
            while (cursor.moveToNext()) {
                String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                String userid = cursor.getString(cursor.getColumnIndex("userid"));
                String iconurl = cursor.getString(cursor.getColumnIndex("iconurl"));

                // Only the five named columns and the fresh stamp are written; the old create_time
                // value is not carried over.
                db.execSQL(SQL_INSERT_USER_DATA, new Object[]{
                        nickname, username, password, userid, iconurl, System.currentTimeMillis() + i
                });
                i++;
            }

            try {
                cursor.close();
            } catch (Exception e) {
                FileLogger.log2File("RoomUpgradeMgr copyTableUserInfo exception:", e);
                SystemPrintUtil.out(e.getMessage());
            }
        } catch (SQLException e) {
            FileLogger.log2File("RoomUpgradeMgr copyTableUserInfo exception:", e);
            SystemPrintUtil.out(e.getMessage());
        }
    }

}
