/*
 * Copies the rows of user_info from the older user.db into the user_info table of a Room database,
 * and does it only once. checkAndCopy reads a flag from the "room_upgrade" preferences. It then
 * attaches user.db to Room's writable connection under the alias old_user_info, copies the rows
 * through that alias, detaches it and clears the flag so that later calls skip the work. The
 * attach must come before the copy and the detach after it, on the same connection, because the
 * SELECT reads through the alias.
 */
package com.bravavia.basic.data.db.room.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;

import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

public class RoomUpgradeMgr {

    private static final String ATTACH_ALIAS_USER_INFO = "old_user_info";

    /**
     * Oldest rows are read first, so the stamps given during the copy keep the old relative order.
     */
    private static final String SQL_SELECT_USER_DATA = "SELECT * FROM " + ATTACH_ALIAS_USER_INFO + ".user_info ORDER BY create_time ASC";

    private static final String SQL_INSERT_USER_DATA = "INSERT INTO user_info " +
            "(nickname, username, password, userid, iconurl, create_time) VALUES (?, ?, ?, ?, ?, ?)";

    /**
     * RoomUpgradeMgr2 uses the same preference file and key, so a finished copy by either class
     * turns off both.
     */
    private static final String KEY_IS_NEW_ROOM_USER = "is_new_room_user";


    public void checkAndCopy(Context context, RoomDatabase roomDb) {

        if (roomDb == null) {
            return;
        }

        if (checkIsNewRoomUser(context)) { // 当前数据库为 room 登陆之后新创建的
            //>>> 从老库中拷贝部分表复杂到新库中
            Rlog.d("RoomUpgradeMgr", "先attach旧数据库 DB_USER:" + context.getDatabasePath("user.db").getPath());
            FileLogger.log2File("RoomUpgradeMgr: found new room user, ready to copy data from old database.");
            SupportSQLiteDatabase db = null;

            try {
                // This database comes from Room's own open helper and stays open: Room keeps
                // using it after the copy.
                db = roomDb.getOpenHelper().getWritableDatabase();

                if (db != null) {
                    attachOldDatabase(db, context.getDatabasePath("user.db").getPath());
                    // copyTableUserInfo catches its own SQLException, so a failed query or insert
                    // there does not reach the catch below, and the flag is still cleared.
                    copyTableUserInfo(db);
                    // The alias is removed from a connection that Room keeps using; while it stays
                    // attached, another ATTACH under the same alias on that connection would fail.
                    detachOldDatabase(db);
                    // 复制完之后，标记，下次就不会执行复制动作。
                    setIsNewRoomUser(context);
                    FileLogger.log2File("checkIsNewRoomUser: true, copy data from old database success.");
                }
            } catch (Exception e) {
                // Exceptions from attach, detach or the flag write end up here before
                // setIsNewRoomUser runs, so the copy is tried again on the next call.
                Rlog.d("RoomUpgradeMgr", "Exception...1");
                SystemPrintUtil.out(e.getMessage());
                FileLogger.log2File("RoomUpgradeMgr db checkAndCopy exception:\n", e);
            }
        }
    }

    private void attachOldDatabase(SupportSQLiteDatabase db, String dbName) {
        String sqlAttachUserInfo = String.format("ATTACH DATABASE '%s' AS '%s'", dbName, ATTACH_ALIAS_USER_INFO);
        Rlog.d("RoomUpgradeMgr", "sqlAttachUserInfo:     " + sqlAttachUserInfo);

        db.execSQL(sqlAttachUserInfo);
    }

    private void detachOldDatabase(SupportSQLiteDatabase db) {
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
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later check in the same process already sees false.
        editor.apply();
    }

    private void copyTableUserInfo(SupportSQLiteDatabase db) {

        try {
            Cursor cursor = db.query(SQL_SELECT_USER_DATA);

            int i = 0;
            // Each row's create_time becomes the current time plus its position. For example,
            // three rows read with the clock at 1000 get 1000, 1001 and 1002, or more if the clock
            // moves, which keeps the ascending order. The old create_time value itself is not
            // copied.
            while (cursor.moveToNext()) {
                String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                String userid = cursor.getString(cursor.getColumnIndex("userid"));
                String iconurl = cursor.getString(cursor.getColumnIndex("iconurl"));

                db.execSQL(SQL_INSERT_USER_DATA, new Object[]{
                        nickname, username, password, userid, iconurl, System.currentTimeMillis() + i
                });
                i++;
            }

            try {
                cursor.close();
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        } catch (SQLException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

}
